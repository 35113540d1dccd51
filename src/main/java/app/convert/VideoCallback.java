package app.convert;

import b.e.a.a.h;

import com.selnoria.birdssound.VideotoAudio;

/**
 * a() passes the extractor to handleUnsupported; b() does nothing.
 */
public class VideoCallback extends h {

    public final VideotoAudio extractor;

    public VideoCallback(VideotoAudio videotoAudio) {
        this.extractor = videotoAudio;
    }

    @Override
    public void a() {
        VideotoAudio.handleUnsupported(this.extractor);
    }

    @Override
    public void b() {
    }
}
