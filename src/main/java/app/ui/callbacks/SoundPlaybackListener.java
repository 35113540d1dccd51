package app.ui.callbacks;

/**
 * Plays and stops a row's sound.
 */
public interface SoundPlaybackListener {
    void stopSound();

    /**
     * path is the file to play; PlaybackListener routes both calls to stopAll and playAudio.
     */
    void playSound(String path);
}
