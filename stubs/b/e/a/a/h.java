// Replacement (stubs/) for the FFmpeg wrapper library, shipped under this obfuscated name: hands the work on to the ffmpeg found on PATH (Debian's ffmpeg package).
package b.e.a.a;

/** The load handler: H() start, b() success, a() failure, I() finish. */
public abstract class h {
    public abstract void a();

    public abstract void b();

    public void H() {
    }

    public void I() {
    }
}
