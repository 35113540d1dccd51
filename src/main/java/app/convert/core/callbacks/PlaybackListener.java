package app.convert.core.callbacks;

import app.ui.callbacks.SoundPlaybackListener;

/**
 * The screen's playback: the list's stop and play reach stopAll and playAudio.
 */
public interface PlaybackListener extends SoundPlaybackListener {
    void stopAll();

    void playAudio(String audioPath);

    /**
     * The list's stop and play reach the screen through these defaults, so implementers supply
     * only stopAll and playAudio.
     */
    @Override
    default void stopSound() {
        stopAll();
    }

    @Override
    default void playSound(String path) {
        playAudio(path);
    }
}
