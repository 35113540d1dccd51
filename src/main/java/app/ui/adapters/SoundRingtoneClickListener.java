/*
 * Toggles playback from a row's play button, using the shared PlaybackState.started flag and the
 * adapter's selectedPosition. Before anything has started, a tap plays the row. After that,
 * tapping the playing row stops it, and tapping another row switches playback to that row.
 */
package app.ui.adapters;

import android.view.View;

import app.ui.utils.PlaybackState;

public class SoundRingtoneClickListener implements View.OnClickListener {

    public final SoundListAdapter adapter;
    public final int position;
    public final SoundListAdapter.SoundViewHolder holder;

    public SoundRingtoneClickListener(SoundListAdapter adapter, int position, SoundListAdapter.SoundViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.playbackListener != null) {
            if (PlaybackState.started) {
                // Rebinds the previously playing row so its icon returns to the normal one before
                // the new state is applied.
                adapter.notifyItemChanged(adapter.selectedPosition);

                if (position == adapter.selectedPosition) {
                    holder.playButton.setImageResource(adapter.sounds.get(position).activeIcon);
                    adapter.playbackListener.stopSound();
                    // -1 marks that no row is playing, so the next tap on this row plays it again.
                    adapter.selectedPosition = -1;
                } else {
                    holder.playButton.setImageResource(adapter.sounds.get(position).activeIcon);
                    adapter.playbackListener.playSound(adapter.sounds.get(position).file.getAbsolutePath());
                    adapter.selectedPosition = position;
                }
            } else {
                holder.playButton.setImageResource(adapter.sounds.get(position).activeIcon);
                adapter.playbackListener.playSound(adapter.sounds.get(position).file.getAbsolutePath());
                adapter.selectedPosition = position;
                PlaybackState.started = true;
            }
        }
    }

}
