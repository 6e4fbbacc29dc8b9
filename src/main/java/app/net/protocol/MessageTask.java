/*
 * Pairs a message with its Settings handler so process runs on whichever thread executes this
 * Runnable.
 */
package app.net.protocol;

public class MessageTask implements Runnable {

    public final Settings handler;
    public final Message message;

    public MessageTask(Settings handler, Message message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        handler.process(message);
    }
}
