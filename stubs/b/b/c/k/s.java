/* Stand-in for the database's ValueEventListener. */
package b.b.c.k;

public interface s {
    void a(a_2 snapshot);

    void a(b_2 error);
}
