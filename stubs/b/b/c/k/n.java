/* Stand-in for the database's Node: a copy of a stored value. */
package b.b.c.k;

public class n {
    final Object value;

    n(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
