/*
 * Runnable that frees what a playback engine still holds: first the state's pending resource, if
 * one is set, then each renderer state the player keeps.
 */
package app.media.core;

public final class CleanupTask implements Runnable {
    public final PlaybackEngine player;
    public final EngineState state;

    public CleanupTask(PlaybackEngine player, EngineState state) {
        this.player = player;
        this.state = state;
    }

    @Override
    public final void run() {
        EngineState state = this.state;
        if (state.pendingResource != null) {
            state.pendingResource.release();
            // Nulling the field after release means a second run skips it instead of releasing it
            // twice.
            state.pendingResource = null;
        }
        int rendererStateSize = this.player.rendererStates.size();
        for (int i = 0; i < rendererStateSize; i++) {
            this.player.rendererStates.valueAt(i).release();
        }
    }
}
