/* Stand-in for the database's IndexedNode: holds the node. */
package b.b.c.k;

public class m {
    public final n c;

    m(n c) {
        this.c = c;
    }
}
