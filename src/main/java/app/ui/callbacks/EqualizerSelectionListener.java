package app.ui.callbacks;

/**
 * Told which equalizer preset row was tapped.
 */
public interface EqualizerSelectionListener {
    /**
     * position is the row's index, which EqualizerController uses as the preset number.
     */
    void onEqualizerSelected(int position);
}
