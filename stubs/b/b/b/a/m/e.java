/* Stand-in for the tasks library's OnCompleteListener. */
package b.b.b.a.m;

public interface e<T> {
    void a(i<T> task);
}
