// Replacement (stubs/) for the FFmpeg wrapper library, shipped under this obfuscated name: hands the work on to the ffmpeg found on PATH (Debian's ffmpeg package).
package b.e.a.a.l;

/** Thrown when no ffmpeg can be run on this device. */
public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
