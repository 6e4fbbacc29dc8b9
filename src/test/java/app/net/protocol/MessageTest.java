/*
 * Checks that every message type's code maps back to that type, that a move message survives
 * conversion to bytes, and how plain text, empty text and an unknown code are typed.
 */
package app.net.protocol;

import static org.junit.Assert.*;

import org.junit.Test;

public class MessageTest {

    @Test
    public void messagesAndTypesSurviveTheWire() {
        for (MessageType t : MessageType.values()) {
            assertEquals(t, MessageType.fromCode(t.toCode()));
        }
        Message back = new Message(new Message(MessageType.Move, "c9-d8").toBytes());
        assertEquals(MessageType.Move, back.type);
        assertEquals("c9-d8", back.payload);
        assertEquals(MessageType.Chat, new Message("Chi").type);
        assertNull(new Message("").type);
        assertEquals(MessageType.Undefined, MessageType.fromCode('?'));
    }
}
