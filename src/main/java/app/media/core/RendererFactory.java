/*
 * Abstract hook for building a renderer from a context, video format, resolution cap, rotation
 * flag, allocator and listener.
 */
package app.media.core;

import android.content.Context;

@ComponentMarker
public abstract class RendererFactory {
    public abstract Renderer createRenderer(Context context, VideoFormat format, int maxResolution, boolean deviceRotated, Allocator allocator, RendererListener eventListener);
}
