/* Stand-in for the tasks library's TaskCompletionSource: completes its task once. */
package b.b.b.a.m;

public class j<T> {
    public final f0<T> a = new f0<>();

    public void setResult(T result) {
        a.finish(result, null);
    }

    public void setException(Exception exception) {
        a.finish(null, exception);
    }
}
