package codec;

/** Working state of one encode or decode run: the output buffer and how far it is written and read. */
public class CodecState {
    byte[] buffer;
    int pos;
    int readPos;
    boolean eof;
}
