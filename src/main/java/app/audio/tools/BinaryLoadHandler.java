/*
 * Subclasses h so that its no-argument hook a() hands the stored VideotoAudio to
 * VideotoAudio.handleUnsupported, while b() does nothing.
 */
package app.audio.tools;

import b.e.a.a.h;

import com.selnoria.birdssound.VideotoAudio;

public class BinaryLoadHandler extends h {

    public final VideotoAudio extractor;

    public BinaryLoadHandler(VideotoAudio videotoAudio) {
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
