/*
 * Stand-in for the realtime database (FirebaseDatabase): one in-memory tree shared by the process.
 * Values are kept as the service keeps them (maps of public fields, Long, Double, Boolean, String;
 * null removes, empty maps vanish). Writes replace maps, never change them, so an old root is an
 * old snapshot. Listener events and transaction results go through one FIFO queue, drained on the
 * caller's thread when the outermost call ends. No network, no persistence, no rules.
 */
package b.b.c.k;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class i {
    static final i instance = new i();

    public static i c() {
        return instance;
    }

    /** The root reference. */
    public f b() {
        return new f(this, new ArrayList<String>());
    }

    Object root;
    long pushCount;
    final List<Listener> listeners = new ArrayList<>();
    final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    int depth;
    boolean draining;

    static final class Listener {
        final List<String> path;
        final Object listener;
        boolean active = true;

        Listener(List<String> path, Object listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    String pushKey() {
        return String.format("-K%012d", ++pushCount);
    }

    void set(List<String> path, Object value) {
        depth++;
        try {
            Object old = root;
            root = with(root, path, 0, toStored(value));
            changed(old, root);
        } finally {
            leave();
        }
    }

    void listen(List<String> path, Object listener) {
        depth++;
        try {
            Listener entry = new Listener(path, listener);
            listeners.add(entry);
            Object value = get(root, path);
            if (listener instanceof c) {
                String previous = null;
                for (Map.Entry<String, Object> child : children(value).entrySet()) {
                    post(entry, child.getKey(), child.getValue(), previous, 'a');
                    previous = child.getKey();
                }
            } else {
                post(entry, key(path), value, null, 'v');
            }
        } finally {
            leave();
        }
    }

    void unlisten(List<String> path, Object listener) {
        for (Listener entry : new ArrayList<>(listeners)) {
            if (entry.listener == listener && entry.path.equals(path)) {
                entry.active = false;
                listeners.remove(entry);
            }
        }
    }

    /** Runs the handler once on a copy; commits only the edits made through the mutable data. */
    void transact(List<String> path, q handler) {
        depth++;
        try {
            l data = new l(new l.Edits(get(root, path)), new ArrayList<String>());
            // The handler runs exactly once, on the value stored now; Firebase's runTransaction
            // may call doTransaction several times, first with a cached value that can be null,
            // and again when the server value differs.
            r result = handler.a(data);
            boolean committed = result != null && result.success;
            if (committed) {
                Object old = root;
                // Firebase instead writes the whole value left in the mutable data.
                for (l.Edit edit : data.edits.list) {
                    List<String> at = new ArrayList<>(path);
                    at.addAll(edit.path);
                    root = with(root, at, 0, edit.value);
                }
                changed(old, root);
            }
            final a_2 snapshot = new a_2(key(path), copy(get(root, path)));
            final boolean done = committed;
            queue.add(new Runnable() {
                @Override
                public void run() {
                    handler.a(null, done, snapshot);
                }
            });
        } finally {
            leave();
        }
    }

    void leave() {
        // Events run on the thread that made the outermost call, before it returns; the Firebase
        // SDK posts listener callbacks to the main thread instead.
        if (--depth > 0 || draining) {
            return;
        }
        draining = true;
        try {
            Runnable event;
            while ((event = queue.poll()) != null) {
                event.run();
            }
        } finally {
            draining = false;
        }
    }

    /** Queues the value and child events of every listener whose part of the tree changed. */
    void changed(Object before, Object after) {
        for (Listener entry : new ArrayList<>(listeners)) {
            Object old = get(before, entry.path);
            Object now = get(after, entry.path);
            if (Objects.equals(old, now)) {
                continue;
            }
            if (!(entry.listener instanceof c)) {
                post(entry, key(entry.path), now, null, 'v');
                continue;
            }
            Map<String, Object> oldChildren = children(old);
            Map<String, Object> newChildren = children(now);
            for (Map.Entry<String, Object> child : oldChildren.entrySet()) {
                if (!newChildren.containsKey(child.getKey())) {
                    post(entry, child.getKey(), child.getValue(), null, 'r');
                }
            }
            String previous = null;
            for (Map.Entry<String, Object> child : newChildren.entrySet()) {
                Object was = oldChildren.get(child.getKey());
                if (was == null) {
                    post(entry, child.getKey(), child.getValue(), previous, 'a');
                } else if (!was.equals(child.getValue())) {
                    post(entry, child.getKey(), child.getValue(), previous, 'c');
                }
                previous = child.getKey();
            }
        }
    }

    void post(final Listener entry, String key, Object value, final String previous, final char kind) {
        final a_2 snapshot = new a_2(key, copy(value));
        queue.add(new Runnable() {
            @Override
            public void run() {
                if (!entry.active) {
                    return;
                }
                if (kind == 'v') {
                    ((s) entry.listener).a(snapshot);
                } else if (kind == 'a') {
                    ((c) entry.listener).a(snapshot, previous);
                } else if (kind == 'c') {
                    ((c) entry.listener).b(snapshot, previous);
                } else {
                    ((c) entry.listener).a(snapshot);
                }
            }
        });
    }

    static String key(List<String> path) {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    static Object get(Object node, List<String> path) {
        for (String part : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(part);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> children(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : new TreeMap<String, Object>();
    }

    /** A new node with value at path; the given node is left as it was. */
    static Object with(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>(children(node));
        Object child = with(map.get(path.get(index)), path, index + 1, value);
        if (child == null) {
            map.remove(path.get(index));
        } else {
            map.put(path.get(index), child);
        }
        return map.isEmpty() ? null : map;
    }

    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        for (Map.Entry<String, Object> child : children(node).entrySet()) {
            map.put(child.getKey(), copy(child.getValue()));
        }
        return map;
    }

    /** The form the service keeps a value in. */
    static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        TreeMap<String, Object> map = new TreeMap<>();
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                    Object stored = toStored(child.getValue());
                    if (stored != null) {
                        // Any key becomes its String.valueOf, where Firebase rejects a Map whose
                        // keys are not strings.
                        map.put(String.valueOf(child.getKey()), stored);
                    }
                }
            } else {
                // Only public non-static fields are read, so a List or array, having none, is
                // stored as null and removes the value; Firebase also reads public getters and
                // stores a List under the keys 0, 1, 2 and so on.
                for (java.lang.reflect.Field field : value.getClass().getFields()) {
                    if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                        Object stored = toStored(field.get(value));
                        if (stored != null) {
                            map.put(field.getName(), stored);
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return map.isEmpty() ? null : map;
    }
}
