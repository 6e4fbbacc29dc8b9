/* Stand-in for the storage service's download success listener: completes with the bytes. */
package b.b.c.q;

public class j implements b.b.b.a.m.g<byte[]> {
    final b.b.b.a.m.j<byte[]> completion;

    @SuppressWarnings("unchecked")
    public j(l ref, b.b.b.a.m.j completion) {
        this.completion = completion;
    }

    @Override
    public void a(byte[] data) {
        completion.setResult(data);
    }
}
