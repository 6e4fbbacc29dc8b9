/* Stand-in for the database's DataSnapshot: a key and a copy of the value under it. */
package b.b.c.k;

public class a_2 {
    public final m a;
    final String key;

    a_2(String key, Object value) {
        this.key = key;
        this.a = new m(new n(value));
    }

    public String a() {
        return key;
    }

    /** null, Boolean, Long, Double, String or a Map of these. */
    public Object b() {
        return a.c.getValue();
    }
}
