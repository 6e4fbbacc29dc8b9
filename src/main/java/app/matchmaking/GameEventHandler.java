/*
 * Keeps the one reference it was last given. subscribe first undoes any earlier subscription, then
 * stores ref and passes itself to ref.a; unsubscribe passes itself to ref.b and clears the field,
 * so a second unsubscribe does nothing.
 */
package app.matchmaking;

/** A child listener that attaches itself to one database node and detaches again. */
public abstract class GameEventHandler implements b.b.c.k.c {
    public b.b.c.k.f ref;

    public void subscribe(b.b.c.k.f ref) {
        unsubscribe();
        this.ref = ref;
        ref.a(this);
    }

    /** Detaches; does nothing when not attached. */
    public void unsubscribe() {
        if (ref != null) {
            ref.b(this);
            ref = null;
        }
    }

    /**
     * All callbacks are empty here; a subclass overrides only the ones it needs.
     */
    @Override
    public void a(b.b.c.k.a_2 dataSnapshot, String previousChildName) {
    }

    @Override
    public void b(b.b.c.k.a_2 dataSnapshot, String previousChildName) {
    }

    @Override
    public void a(b.b.c.k.a_2 dataSnapshot) {
    }

    @Override
    public void c(b.b.c.k.a_2 dataSnapshot, String previousChildName) {
    }

    @Override
    public void a(b.b.c.k.b_2 databaseError) {
    }
}
