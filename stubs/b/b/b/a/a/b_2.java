/* Stand-in for the mobile ads AdListener: closed a(), failed a(int), loaded d(), clicked e(). Never called. */
package b.b.b.a.a;

public abstract class b_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void d() {
    }

    public void e() {
    }
}
