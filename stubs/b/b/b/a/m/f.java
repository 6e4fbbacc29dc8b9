/* Stand-in for the tasks library's OnFailureListener. */
package b.b.b.a.m;

public interface f {
    void a(Exception exception);
}
