package app.convert.core.playback;

import android.media.MediaPlayer;

/**
 * The one player that My Work plays its sounds with.
 */
public class PlaybackManager {
    /**
     * Static, so the whole process shares one player; stopPlayback leaves it null.
     */
    public static MediaPlayer mediaPlayer;
    /** Set when a player was made from none; cleared when playback stops. */
    public static boolean playbackActive;

    /** Stops and releases the player, if any. */
    public static void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Cleared so that later checks see no player and a released player is never used
            // again.
            mediaPlayer = null;
        }
        playbackActive = false;
    }
}
