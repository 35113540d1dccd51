// Stand-in (stubs/) for part of the bundled ads SDK's internals that the first commit does not hold; only the members its code uses.
package app.media.core;

import android.media.MediaCodec;

public interface DecoderEventListener {
    void onDecoderReady(String name, long timestamp, long viewCount);
    void onDecoderInitializationError(DecoderInitializationException exception);
    void onCryptoError(MediaCodec.CryptoException exception);
}
