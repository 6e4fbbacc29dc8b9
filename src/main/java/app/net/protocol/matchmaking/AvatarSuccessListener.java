/*
 * Receives the downloaded bytes through a(byte[]) and passes them unchanged to the Callback given
 * at construction, through call, so that callback decides what becomes of the avatar.
 */
package app.net.protocol.matchmaking;

import app.util.Callback;

/** Hands the downloaded avatar's bytes on. */
public class AvatarSuccessListener implements b.b.b.a.m.g<byte[]> {
    public final AvatarDownloader downloader;
    public final Callback onLoaded;

    public AvatarSuccessListener(AvatarDownloader downloader, Callback onLoaded) {
        this.downloader = downloader;
        this.onLoaded = onLoaded;
    }

    @Override
    public void a(byte[] data) {
        onLoaded.call(data);
    }
}
