// Replacement (stubs/) for the FFmpeg wrapper library, shipped under this obfuscated name: hands the work on to the ffmpeg found on PATH (Debian's ffmpeg package).
package b.e.a.a;

/** The command handler: H() start, b(line) progress, c(output) success, a(output) failure, I() finish. */
public abstract class c_2 {
    public void a(String output) {
    }

    public void b(String line) {
    }

    public void c(String output) {
    }

    public void H() {
    }

    public void I() {
    }
}
