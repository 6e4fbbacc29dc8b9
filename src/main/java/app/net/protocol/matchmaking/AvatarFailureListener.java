/*
 * Receives a failed download through a(Exception) and only prints the stack trace; the downloader
 * it holds is never consulted.
 */
package app.net.protocol.matchmaking;

/** A failed avatar download leaves the default picture. */
public class AvatarFailureListener implements b.b.b.a.m.f {
    public final AvatarDownloader downloader;

    public AvatarFailureListener(AvatarDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void a(Exception exception) {
        exception.printStackTrace();
    }
}
