package app.ui.equalizer;

import android.media.audiofx.Equalizer;

import app.ui.callbacks.EqualizerSelectionListener;

/**
 * Makes the session's equalizer use the preset of the tapped row.
 */
public class EqualizerController implements EqualizerSelectionListener {
    public final Equalizer equalizer;

    public EqualizerController(Equalizer equalizer) {
        this.equalizer = equalizer;
    }

    @Override
    public void onEqualizerSelected(int position) {
        // The row index is cast straight to a preset number; rows are built in preset order, so
        // the two match.
        equalizer.usePreset((short) position);
    }
}
