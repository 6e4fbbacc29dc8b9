/* Stand-in for the database's ChildEventListener: added, changed, removed, moved, cancelled. */
package b.b.c.k;

public interface c {
    void a(a_2 snapshot, String previousChildName);

    void b(a_2 snapshot, String previousChildName);

    void a(a_2 snapshot);

    void c(a_2 snapshot, String previousChildName);

    void a(b_2 error);
}
