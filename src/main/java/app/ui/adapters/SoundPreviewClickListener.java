/*
 * Passes the file of the tapped row to the adapter's menu listener, if one is set. The row index
 * was fixed when the row was bound.
 */
package app.ui.adapters;

import android.view.View;

public class SoundPreviewClickListener implements View.OnClickListener {

    public final SoundListAdapter adapter;
    public final int position;

    public SoundPreviewClickListener(SoundListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.menuListener != null) {
            adapter.menuListener.onSoundMenuClicked(adapter.sounds.get(position).file);
        }
    }

}
