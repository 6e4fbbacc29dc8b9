/*
 * Stand-in for the storage service's StreamDownloadTask: run() reads the reference's bytes from the
 * in-memory store at once, and fails when there are none or more than the processor allows.
 */
package b.b.c.q;

public class c0 {
    public k p;
    public final Failures c = new Failures();
    final l ref;
    j success;

    public c0(l ref) {
        this.ref = ref;
    }

    public static class Failures {
        i listener;

        /**
         * Ignores the activity and executor and keeps only the latest listener, unlike the real
         * task, which keeps them all.
         */
        public void a(Object activity, Object executor, i listener) {
            this.listener = listener;
        }
    }

    public void a_6(j listener) {
        this.success = listener;
    }

    /** Moves to the queued state; always possible here. */
    public boolean a(int state, boolean user) {
        return true;
    }

    public void m() {
        byte[] data = l.bytes.get(ref.path);
        if (data == null || data.length > p.maxBytes) {
            if (c.listener != null) {
                c.listener.a(new java.io.IOException("Not found or too large: " + ref.path));
            }
        } else if (success != null) {
            success.a(data);
        }
    }
}
