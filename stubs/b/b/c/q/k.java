/* Stand-in for the storage service's stream processor: the download's size limit. */
package b.b.c.q;

public class k {
    final long maxBytes;

    public k(l ref, long maxBytes, b.b.b.a.m.j completion) {
        this.maxBytes = maxBytes;
    }
}
