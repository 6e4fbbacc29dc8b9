/*
 * Holds one storage field, created with each downloader, which both avatar listeners reach through
 * their downloader reference.
 */
package app.net.protocol.matchmaking;

/** Fetches a player's avatar from the app's file storage. */
public class AvatarDownloader {
    public b.b.c.q.l storage = new b.b.c.q.l();
}
