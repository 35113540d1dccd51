/*
 * Forwards video and decoder events to a single listener held only through a weak reference, so
 * the proxy never keeps that listener alive. Every callback reads the reference once and silently
 * drops the event when nothing is set or the listener has been collected. The two error callbacks
 * also write an entry to the logger before forwarding. Until setListener is called the reference
 * is empty, so events sent earlier are lost rather than queued.
 */
package app.media.core;

import android.media.MediaCodec;
import android.view.Surface;

import java.lang.ref.WeakReference;

public final class ListenerProxy implements VideoEventListener {
    public final EventLogger logger;
    /**
     * Starts as an empty reference so the get() calls below return null instead of throwing before
     * a listener is set.
     */
    public WeakReference<VideoEventListener> listener = new WeakReference(null);

    public ListenerProxy(EventLogger logger, ThreadingPolicy threading) {
        this.logger = logger;
    }

    @Override
    public final void onDecoderReady(String name, long timestamp, long viewCount) {
        DecoderEventListener listener = (DecoderEventListener) this.listener.get();
        if (listener != null) {
            listener.onDecoderReady(name, timestamp, viewCount);
        }
    }

    @Override
    public final void onDroppedFrames(int count, long elapsedMs) {
        VideoEventListener listener = this.listener.get();
        if (listener != null) {
            listener.onDroppedFrames(count, elapsedMs);
        }
    }

    @Override
    public final void onVideoSizeChanged(int width, int height, float pixelRatio) {
        VideoEventListener listener = this.listener.get();
        if (listener != null) {
            listener.onVideoSizeChanged(width, height, pixelRatio);
        }
    }

    @Override
    public final void onDecoderInitializationError(DecoderInitializationException exception) {
        // Logging comes before the null check, so decoder initialisation errors are recorded even
        // when no listener is attached.
        this.logger.logEvent("DecoderInitializationError", exception.getMessage());
        DecoderEventListener listener = this.listener.get();
        if (listener != null) {
            listener.onDecoderInitializationError(exception);
        }
    }

    @Override
    public final void onCryptoError(MediaCodec.CryptoException exception) {
        // As with decoder errors, crypto errors reach the logger whether or not a listener is
        // present.
        this.logger.logEvent("CryptoError", exception.getMessage());
        DecoderEventListener listener = this.listener.get();
        if (listener != null) {
            listener.onCryptoError(exception);
        }
    }

    @Override
    public final void onSurfaceReady(Surface surface) {
        VideoEventListener listener = this.listener.get();
        if (listener != null) {
            listener.onSurfaceReady(surface);
        }
    }

    public final void setListener(VideoEventListener listener) {
        // A fresh reference replaces the old one, so passing null detaches the current listener
        // and later events are dropped.
        this.listener = new WeakReference(listener);
    }
}
