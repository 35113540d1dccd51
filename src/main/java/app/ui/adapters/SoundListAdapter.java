/*
 * Lists sound files with a play button and a menu button per row, and can narrow the list by a
 * search string. Play taps go to SoundRingtoneClickListener, which tracks the playing row in
 * selectedPosition. Menu taps go to SoundPreviewClickListener, which passes the row's file to the
 * menu listener. Both listeners capture the row position at bind time and index the visible list.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.birdssound.R;

import java.util.ArrayList;

import app.ui.callbacks.SoundMenuListener;
import app.ui.callbacks.SoundPlaybackListener;
import app.ui.models.SoundItem;

public class SoundListAdapter extends RecyclerView.Adapter<SoundListAdapter.SoundViewHolder> {


    public SoundMenuListener menuListener;
    public ArrayList<SoundItem> sounds;
    /**
     * The full unfiltered list. It refers to the same list object as sounds until filter replaces
     * sounds with a new list.
     */
    public ArrayList<SoundItem> allSounds;
    public SoundPlaybackListener playbackListener;
    /**
     * -1 means no row is playing; it indexes the visible list, so filter clears it.
     */
    public int selectedPosition = -1;

    public SoundListAdapter(Context context, ArrayList<SoundItem> list) {
        this.sounds = list;
        this.allSounds = sounds;
    }

    @Override
    public SoundListAdapter.SoundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sound, parent, false);
        return new SoundListAdapter.SoundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SoundViewHolder holder, int position) {
        holder.playButton.setImageResource(sounds.get(position).icon);
        holder.nameText.setText(sounds.get(position).getDisplayName());

        holder.menuButton.setOnClickListener(new SoundPreviewClickListener(this, position));

        holder.playButton.setOnClickListener(new SoundRingtoneClickListener(this, position, holder));

    }

    @Override
    public int getItemCount() {
        return sounds != null ? sounds.size() : 0;
    }

    /**
     * Keeps, in order, each item whose file name contains searchString, matching case. An empty
     * string restores the full list. For example, "owl" keeps "Snowy owl.mp3" but not "Owl.mp3".
     * searchString must not be null.
     */
    public void filter(String searchString) {
        if (searchString.equals("")) {
            sounds = allSounds;
        } else
        {
            sounds = new ArrayList<>();

            for (int i = 0; i < allSounds.size(); ++i) {
                if (allSounds.get(i).file.getName().contains(searchString)) {
                    sounds.add(allSounds.get(i));
                }
            }
        }

        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public class SoundViewHolder extends RecyclerView.ViewHolder {
        public ImageView menuButton;
        public ImageView playButton;
        public TextView nameText;

        public SoundViewHolder(View view) {
            super(view);
            menuButton = view.findViewById(R.id.mywork_menu);
            playButton = view.findViewById(R.id.play_btn);
            nameText = view.findViewById(R.id.name_text);
        }

    }
}
