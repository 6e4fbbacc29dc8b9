/* Stand-in for the database's ChildKey. */
package b.b.c.k;

public class g {
    public final String c;

    g(String c) {
        this.c = c;
    }
}
