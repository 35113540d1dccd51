package app.convert.core.callbacks;

import java.io.File;

import app.ui.callbacks.SoundMenuListener;

/**
 * The screen's tone dialog: a row's menu opens it for the row's file.
 */
public interface ToneDialogListener extends SoundMenuListener {
    void showToneDialog(File file);

    /**
     * Implementers supply only showToneDialog; a row's menu tap is routed to it.
     */
    @Override
    default void onSoundMenuClicked(File file) {
        showToneDialog(file);
    }
}
