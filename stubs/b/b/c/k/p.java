/* Stand-in for the database's Path. */
package b.b.c.k;

import java.util.List;

public class p {
    final List<String> keys;

    p(List<String> keys) {
        this.keys = keys;
    }

    /** The last key, or null for the root. */
    public g f() {
        return keys.isEmpty() ? null : new g(keys.get(keys.size() - 1));
    }
}
