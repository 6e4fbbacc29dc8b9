/* Stand-in for the database's Transaction.Handler. */
package b.b.c.k;

public interface q {
    r a(l currentData);

    void a(b_2 error, boolean committed, a_2 snapshot);
}
