/*
 * Stand-in for the database's MutableData: a place in a transaction's private copy. Each set is
 * recorded, and only the recorded sets are committed.
 */
package b.b.c.k;

import java.util.ArrayList;
import java.util.List;

public class l {
    public final p b_4;
    final Edits edits;
    final List<String> path;

    l(Edits edits, List<String> path) {
        this.edits = edits;
        this.path = path;
        this.b_4 = new p(path);
    }

    static final class Edits {
        Object value;
        final List<Edit> list = new ArrayList<>();

        Edits(Object value) {
            this.value = value;
        }
    }

    static final class Edit {
        final List<String> path;
        final Object value;

        Edit(List<String> path, Object value) {
            this.path = path;
            this.value = value;
        }
    }

    /** The children, in key order. */
    public Iterable<l> a() {
        List<l> list = new ArrayList<>();
        for (String key : i.children(i.get(edits.value, path)).keySet()) {
            List<String> child = new ArrayList<>(path);
            child.add(key);
            list.add(new l(edits, child));
        }
        return list;
    }

    /** The current node here. */
    public n b() {
        return new n(i.copy(i.get(edits.value, path)));
    }

    /** Sets the value here; null removes it. */
    public void a(Object value) {
        Object stored = i.toStored(value);
        edits.value = i.with(edits.value, path, 0, stored);
        edits.list.add(new Edit(path, stored));
    }
}
