/*
 * Handles a tap on one equalizer row. It reports the position, highlights that row's icon in place
 * and asks the adapter to rebind every other row so they fall back to their plain icons. Nothing
 * happens while no selection listener is set.
 */
package app.ui.adapters;

import android.view.View;

public class EqualizerItemClickListener implements View.OnClickListener {

    public final EqualizerAdapter adapter;
    public final int position;
    public final EqualizerAdapter.EqualizerViewHolder holder;

    public EqualizerItemClickListener(EqualizerAdapter adapter, int position, EqualizerAdapter.EqualizerViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.selectionListener != null) {
            // This is cleared before the rebinds below, or row 0 would be drawn highlighted again.
            this.adapter.autoSelectFirst = false;

            this.adapter.selectionListener.onEqualizerSelected(position);
            holder.icon.setImageResource(this.adapter.selectedIcons.get(position));

            // refresh every other item so it shows its unselected icon
            for (int i = position - 1; i > -1; i--) {
                // Tapping row 2 of 5 rebinds rows 1 and 0 here and rows 3 and 4 below, leaving row
                // 2 with its highlight.
                this.adapter.notifyItemChanged(i);
            }

            for (int i = position + 1; i < this.adapter.titles.size(); i++) {
                this.adapter.notifyItemChanged(i);
            }
        }
    }

}
