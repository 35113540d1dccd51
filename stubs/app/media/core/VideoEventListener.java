// Stand-in (stubs/) for part of the bundled ads SDK's internals that the first commit does not hold; only the members its code uses.
package app.media.core;

import android.view.Surface;

public interface VideoEventListener extends DecoderEventListener {
    void onDroppedFrames(int count, long elapsedMs);
    void onVideoSizeChanged(int width, int height, float pixelRatio);
    void onSurfaceReady(Surface surface);
}
