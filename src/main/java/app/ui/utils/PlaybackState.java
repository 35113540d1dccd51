package app.ui.utils;

/**
 * Whether a sound in the list has been started.
 */
public class PlaybackState {
    /**
     * Static, so a single flag is shared by the whole process, not kept per list.
     */
    public static boolean started;
}
