package app.net.protocol;

/** The other player's side of an online game: its moves arrive as messages. */
public class RemotePlayer extends MoveMessageHandler {
    public final Settings settings;

    public RemotePlayer(Settings settings) {
        super(settings);
        this.settings = settings;
    }
}
