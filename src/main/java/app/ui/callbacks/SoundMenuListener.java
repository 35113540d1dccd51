package app.ui.callbacks;

import java.io.File;

/**
 * Opens a row's menu for its file.
 */
public interface SoundMenuListener {
    /**
     * Receives the row's file; ToneDialogListener routes this to showToneDialog.
     */
    void onSoundMenuClicked(File file);
}
