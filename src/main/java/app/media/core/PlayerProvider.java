/*
 * Factory that builds a new PlayerComponent on each get(), pulling the context, loader and
 * settings from their providers at that moment rather than at construction. Java evaluates the
 * arguments left to right, so the providers are queried in that order.
 */
package app.media.core;

import android.content.Context;

public final class PlayerProvider implements InstanceFactory {
    public final InstanceProvider<Context> context;
    public final InstanceProvider<MediaLoader> loader;
    public final InstanceProvider<PlayerSettings> settings;

    public PlayerProvider(InstanceProvider<Context> context, InstanceProvider<MediaLoader> loader, InstanceProvider<PlayerSettings> settings) {
        this.context = context;
        this.loader = loader;
        this.settings = settings;
    }

    @Override
    public final Object get() {
        return new PlayerComponent(context.get(), loader.get(), settings.get());
    }
}
