/* Stand-in for the database's DatabaseReference: a path into the in-memory tree of {@link i}. */
package b.b.c.k;

import java.util.ArrayList;
import java.util.List;

public class f {
    final i db;
    final List<String> path;

    f(i db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    /** The child at a relative path ("x", "/x/y"). */
    public f a(String child) {
        // Unlike DatabaseReference.child, names holding '.', '#', '$', '[' or ']' are not
        // rejected.
        List<String> at = new ArrayList<>(path);
        for (String part : child.split("/")) {
            if (!part.isEmpty()) {
                at.add(part);
            }
        }
        return new f(db, at);
    }

    /** The key, null for the root. */
    public String b() {
        return i.key(path);
    }

    /** A child under a new key; keys grow in push order. */
    public f c() {
        // A -K counter, unlike Firebase's time-based push ids.
        return a(db.pushKey());
    }

    /** Sets the value; null removes it. */
    public void a(Object value) {
        db.set(path, value);
    }

    public s a(s listener) {
        db.listen(path, listener);
        return listener;
    }

    public void b(s listener) {
        db.unlisten(path, listener);
    }

    public c a(c listener) {
        db.listen(path, listener);
        return listener;
    }

    public void b(c listener) {
        db.unlisten(path, listener);
    }

    public void a(q handler) {
        db.transact(path, handler);
    }
}
