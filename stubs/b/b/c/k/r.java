/* Stand-in for the database's Transaction.Result; only success counts, the node is ignored. */
package b.b.c.k;

public class r {
    final boolean success;

    public r(boolean success, n node, Object unused) {
        this.success = success;
    }
}
