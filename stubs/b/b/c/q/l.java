/*
 * Stand-in for the storage service's StorageReference: a path into an in-memory byte store shared
 * by the process. Nothing in the app uploads, so the store stays empty unless a test fills it.
 */
package b.b.c.q;

import java.util.HashMap;
import java.util.Map;

public class l {
    public static final Map<String, byte[]> bytes = new HashMap<>();

    final String path;

    /** The root. */
    public l() {
        this("");
    }

    l(String path) {
        this.path = path;
    }

    /** The child at a relative path. */
    public l a(String child) {
        // Slashes are joined as given here, not normalized as the real reference does.
        return new l(path.isEmpty() ? child : path + "/" + child);
    }
}
