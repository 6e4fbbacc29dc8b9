/* Stand-in for the tasks library's OnSuccessListener. */
package b.b.b.a.m;

public interface g<T> {
    void a(T result);
}
