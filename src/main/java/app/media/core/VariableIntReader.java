/*
 * Reads fixed-width big-endian unsigned integers from an input source into an eight-byte scratch
 * buffer. The stack and other fields hold parser state.
 */
package app.media.core;

import java.io.IOException;
import java.util.Stack;

public final class VariableIntReader {
    public final byte[] bytes = new byte[8];
    public final Stack<ElementEntry> elements = new Stack<>();
    public int elementSize;
    public long elementValue;
    public ElementOutput output;
    public final VarintParser scratch = new VarintParser();
    public int state;

    // Reads the given number of bytes as a big-endian unsigned value.
    public final long readBytesAsLong(InputSource input, int length) throws IOException, InterruptedException {
        long value = 0;
        // The input must be a DefaultInputSource or this cast throws ClassCastException.
        DefaultInputSource source = (DefaultInputSource) input;
        source.readFully(this.bytes, 0, length, false);
        for (int index = 0; index < length; index++) {
            // Masking with 255 prevents sign extension, so bytes 0x01 0xFF give 511. Since the
            // buffer holds eight bytes, length must be at most 8, and at 8 a high top bit turns
            // the result negative.
            value = (value << 8) | ((long) (this.bytes[index] & 255));
        }
        return value;
    }
}
