/*
 * Shows a list of equalizer presets, each an icon and a title, and marks one as selected by
 * swapping in a highlighted icon. Three parallel lists are indexed by row position, and
 * getItemCount uses only the titles, so icons and selectedIcons need at least as many entries. A
 * tap goes to EqualizerItemClickListener, which reports the row and rebinds the others. Until the
 * first tap, the first row is drawn as selected.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.birdssound.R;

import java.util.ArrayList;

import app.ui.callbacks.EqualizerSelectionListener;

public class EqualizerAdapter extends RecyclerView.Adapter<EqualizerAdapter.EqualizerViewHolder> {
    public ArrayList<String> titles;
    public ArrayList<Integer> icons;

    public ArrayList<Integer> selectedIcons;

    public EqualizerSelectionListener selectionListener;

    /**
     * Only row 0 reads this during binding, and the first tap clears it so that rebinding row 0
     * shows its plain icon.
     */
    public boolean autoSelectFirst = true;

    public EqualizerAdapter(ArrayList<String> list, ArrayList<Integer> icons, ArrayList<Integer> selectedIcons) {
        this.titles = list;
        this.icons = icons;
        this.selectedIcons = selectedIcons;
    }

    @Override
    public EqualizerAdapter.EqualizerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.equalizer_item, parent, false);
        return new EqualizerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EqualizerViewHolder holder, int position) {
        // Each bind starts from the unselected icon, which is what lets a rebind clear an old
        // highlight.
        holder.icon.setImageResource(icons.get(position));
        holder.title.setText(titles.get(position));
        if (position == 0 && autoSelectFirst) {
            holder.icon.setImageResource(selectedIcons.get(position));
        }
        holder.itemView.setOnClickListener(new EqualizerItemClickListener(this, position, holder));
    }

    @Override
    public int getItemCount() {
        return this.titles.size();
    }

    public class EqualizerViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public EqualizerViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.image_view);
            title = view.findViewById(R.id.textView);
        }

    }
}
