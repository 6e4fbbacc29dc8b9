/* Stand-in for the storage service's download failure listener: fails the completion. */
package b.b.c.q;

public class i implements b.b.b.a.m.f {
    final b.b.b.a.m.j completion;

    public i(l ref, b.b.b.a.m.j completion) {
        this.completion = completion;
    }

    @Override
    public void a(Exception exception) {
        completion.setException(exception);
    }
}
