/*
 * Encodes a message as one type-code character followed by the payload, e.g. type Chat with
 * payload "hi" becomes "Chi"; both parsing constructors split text back this way.
 */
package app.net.protocol;

import java.io.UnsupportedEncodingException;

public class Message {

    public MessageType type;
    public String payload = "";

    @Override
    public String toString() {
        return type.code + ", " + payload;
    }

    public Message(MessageType type, String payload) {
        this.type = type;
        this.payload = payload;
    }

    public Message(String value) {
        // An empty string leaves type null and payload empty.
        if (value.length() > 0) {
            type = MessageType.fromCode(value.charAt(0));
            payload = value.substring(1, value.length());
        }
    }


    public Message(byte[] arr) {
        String value;
        try {
            value = new String(arr, "UTF-8");

            if (value.length() > 0) {
                type = MessageType.fromCode(value.charAt(0));
                payload = value.substring(1, value.length());
            }

        } catch (UnsupportedEncodingException e) {
            type = MessageType.Undefined;
        }
    }

    /**
     * Bytes use the platform default charset, while the byte constructor always decodes UTF-8.
     */
    public byte[] toBytes() {
        return (this.type.toCode() + payload).getBytes();
    }
}
