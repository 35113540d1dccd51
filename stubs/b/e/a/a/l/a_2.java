// Replacement (stubs/) for the FFmpeg wrapper library, shipped under this obfuscated name: hands the work on to the ffmpeg found on PATH (Debian's ffmpeg package).
package b.e.a.a.l;

/** Thrown when a command is started while another one runs. */
public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
