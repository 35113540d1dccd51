// Stand-in (stubs/) for part of the bundled ads SDK's internals that the first commit does not hold; only the members its code uses.
package app.media.core;

import android.content.Context;

public class PlayerComponent {
    public final Context context;
    public final MediaLoader loader;
    public final PlayerSettings settings;

    public PlayerComponent(Context context, MediaLoader loader, PlayerSettings settings) {
        this.context = context;
        this.loader = loader;
        this.settings = settings;
    }
}
