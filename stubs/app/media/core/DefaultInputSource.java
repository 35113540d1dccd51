// Stand-in (stubs/) for part of the bundled ads SDK's internals that the first commit does not hold; only the members its code uses.
package app.media.core;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultInputSource implements InputSource {
    public final InputStream stream;

    public DefaultInputSource(InputStream stream) {
        this.stream = stream;
    }

    /** Reads exactly length bytes; false only when allowEndOfInput is set and the input ended before the first byte. */
    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException, InterruptedException {
        int done = 0;
        while (done < length) {
            int read = stream.read(target, offset + done, length - done);
            if (read < 0) {
                if (allowEndOfInput && done == 0) {
                    return false;
                }
                throw new EOFException();
            }
            done += read;
        }
        return true;
    }
}
