/*
 * Shared base for block text codecs that turn each group of unitBytes input bytes into unitChars
 * output characters, optionally wrapping lines. Subclasses supply the alphabet test. Output is
 * written into the buffer of a per-call CodecState, which ensureBuffer creates or grows, and
 * readResults drains it by moving readPos toward pos and dropping the buffer once everything is
 * read.
 */
package codec;

public abstract class BaseCodec {
   protected final byte padByte;
   protected final int lineLength;
   private final int unitBytes;
   private final int unitChars;
   private final int lineSeparatorLength;

   protected abstract boolean isInAlphabet(byte value);

   protected BaseCodec(int unitBytes, int unitChars, int lineLength, int lineSeparatorLength) {
      // The default pad byte 61 is '=' in ASCII.
      this(unitBytes, unitChars, lineLength, lineSeparatorLength, (byte)61);
   }

   // Returns the buffer if it has room for size more bytes, otherwise allocates or doubles it.
   protected byte[] ensureBuffer(int size, CodecState state) {
      byte[] buffer = state.buffer;
      // A null buffer skips this reuse check and is allocated below.
      if (buffer != null && buffer.length >= state.pos + size) {
         return buffer;
      }

      if (state.buffer == null) {
         // The first allocation is 8192 bytes and resets both cursors, so earlier pos and readPos
         // values are discarded.
         state.buffer = new byte[8192];
         state.pos = 0;
         state.readPos = 0;
      } else {
         byte[] b = new byte[state.buffer.length * 2];
         // The whole old buffer is copied, so pos and readPos stay valid in the new array.
         System.arraycopy(state.buffer, 0, b, 0, state.buffer.length);
         state.buffer = b;
      }

      return state.buffer;
   }

   public long getEncodedLength(byte[] pArray) {
      // Uses long to avoid int overflow; for example, 10 bytes with 3-byte units and 4 chars per
      // unit gives (10+2)/3 = 4 units, or 16 chars, and a 76-char line with a 2-byte separator
      // adds (76+16-1)/76 = 1 separator, for 18.
      long len = (long)((pArray.length + this.unitBytes - 1) / this.unitBytes) * (long)this.unitChars;
      if (this.lineLength > 0) {
         len += ((long)this.lineLength + len - 1L) / (long)this.lineLength * (long)this.lineSeparatorLength;
      }

      return len;
   }

   protected BaseCodec(int unitBytes, int unitChars, int lineLength, int lineSeparatorLength, byte padding) {
      this.unitBytes = unitBytes;
      this.unitChars = unitChars;
      // Wrapping is off (0) unless both lengths are positive, and the line length is rounded down
      // to whole units, so 78 with 4-char units becomes 76.
      this.lineLength = lineLength > 0 && lineSeparatorLength > 0 ? lineLength / unitChars * unitChars : 0;
      this.lineSeparatorLength = lineSeparatorLength;
      this.padByte = padding;
   }

   int readResults(byte[] b, int bPos, int bAvail, CodecState context) {
      if (context.buffer != null) {
         // Copies at most bAvail unread bytes and returns the count copied.
         int len = Math.min(context.pos - context.readPos, bAvail);
         System.arraycopy(context.buffer, context.readPos, b, bPos, len);
         context.readPos += len;
         if (context.readPos >= context.pos) {
            context.buffer = null;
         }

         return len;
      } else {
         // Returns -1 only after eof is set; 0 means no output is ready yet.
         return context.eof ? -1 : 0;
      }
   }

   protected boolean isAllowedBytes(byte[] input) {
      byte[] bytes = input;
      int count = input.length;

      for(int index = 0; index < count; ++index) {
         byte octet = bytes[index];
         // Returns true at the first byte that is padding or in the alphabet; empty input returns
         // false.
         if (this.padByte == octet || this.isInAlphabet(octet)) {
            return true;
         }
      }

      return false;
   }
}
