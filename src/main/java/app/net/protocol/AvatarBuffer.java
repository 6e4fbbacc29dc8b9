/*
 * Collects avatar bytes that arrive as chunks and turns them into one Bitmap. Byte 0 of a chunk
 * must be the Avatar message code, byte 1 is a sequence code, and the remaining bytes are the
 * payload. Payloads are appended until the chunk whose byte 1 is Byte.MAX_VALUE arrives, and then
 * the whole buffer goes to hm1.a. A good result sets complete, and later chunks are ignored until
 * reset() starts a new avatar.
 */
package app.net.protocol;

import android.graphics.Bitmap;

import b.b.b.a.j.a.hm1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AvatarBuffer {
  /** Returns true if the chunk is an avatar chunk; decodes the avatar when its last chunk arrives. */
  public boolean feedChunk(byte[] chunk) {
    if (chunk == null) {
      return false;
    }
    if (chunk.length < 2) {
      return false;
    }
    if ((byte) MessageType.Avatar.toCode() != chunk[0]) {
      return false;
    }
    if (complete) {
      return true;
    }
    // Records each sequence code, for example "0;1;127;", whether or not the payload is then kept.
    codeLog += chunk[1] + ";";
    // An oversized payload is dropped but the chunk is still reported as an avatar chunk. With
    // 102300 bytes buffered, a 102-byte chunk (100 payload bytes) just fits, and a 103-byte chunk
    // is dropped.
    if (buffer.size() > MAX_AVATAR_BYTES - (chunk.length - 2)) {
      return true;
    }
    buffer.write(chunk, 2, chunk.length - 2);
    // Only the chunk carrying 127 in byte 1 triggers decoding; the other chunks only accumulate.
    if (chunk[1] != Byte.MAX_VALUE) {
      return true;
    }
    try {
      decodedAvatar = hm1.a(buffer.toByteArray());

      // A null or zero-sized result is discarded and the buffer is kept, so a later final chunk
      // tries again with its payload appended.
      if (decodedAvatar == null
        || decodedAvatar.getHeight() <= 0
        || decodedAvatar.getWidth() <= 0)
        {
        decodedAvatar = null;
      } else {
        buffer.flush();
        // A fresh buffer replaces the decoded bytes, so a finished avatar doesn't hold both the
        // bytes and the Bitmap.
        buffer = new ByteArrayOutputStream(10000);
        complete = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return true;
  }

  /**
   * Puts every field back to its initial value so the next avatar stream starts empty;
   * GameOverChecker calls this when it ends a match.
   */
  public void reset() {
    try {
      complete = false;
      decodedAvatar = null;
      buffer.flush();
      buffer = new ByteArrayOutputStream(10000);
      codeLog = "";
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private static final int MAX_AVATAR_BYTES = 102400;

  public String codeLog = "";
  public ByteArrayOutputStream buffer = new ByteArrayOutputStream(10000);
  public Bitmap decodedAvatar = null;
  public boolean complete = false;
}
