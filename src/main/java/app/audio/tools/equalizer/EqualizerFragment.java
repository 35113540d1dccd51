/*
 * Builds the equalizer screen for the audio session id stored in the fragment's arguments.
 * onCreateView makes an Equalizer and a BassBoost on that session and wires the Bass knob to the
 * boost's strength. It also lists one row per Equalizer preset, and a tapped row goes through
 * EqualizerController to usePreset. Both effects live from onCreateView until onDestroy releases
 * them. The arguments must hold the session id, as newInstance sets them, before the view is made.
 */
package app.audio.tools.equalizer;

import android.graphics.Color;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.EqualizerAdapter;
import app.ui.equalizer.EqualizerController;

import com.selnoria.birdssound.R;
import com.selnoria.birdssound.fragments.AnalogController;

import java.util.ArrayList;

/**
 * Equalizer for one audio session: a Bass knob that sets a BassBoost's strength, and the
 * Equalizer's presets, of which a tapped one is used.
 */
public class EqualizerFragment extends a.j.a.e {
    public static final String ARG_AUDIO_SESSION_ID = "audio_session_id";
    /** The knob's colour; set before the fragment's view is made. */
    public static int accentColor = Color.parseColor("#1e88e5");

    public Equalizer equalizer;
    public BassBoost bassBoost;
    public AnalogController bassController;
    public EqualizerAdapter adapter;

    public static class Builder {
        public int audioSessionId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Puts the session id into the arguments bundle, which onCreateView reads back with the same
     * key.
     */
    public static EqualizerFragment newInstance(int audioSessionId) {
        Bundle args = new Bundle();
        args.putInt(ARG_AUDIO_SESSION_ID, audioSessionId);
        EqualizerFragment fragment = new EqualizerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equalizer, container, false);
        int audioSessionId = getArguments().getInt(ARG_AUDIO_SESSION_ID);
        // Both effects attach to the same session at priority 0 and are enabled straight away.
        equalizer = new Equalizer(0, audioSessionId);
        equalizer.setEnabled(true);
        bassBoost = new BassBoost(0, audioSessionId);
        bassBoost.setEnabled(true);

        bassController = view.findViewById(R.id.controllerBass);
        bassController.setLabel(getString(R.string.bass));
        // The knob starts at its lowest step, which the formula below maps to strength 0.
        bassController.setProgress(1);
        // The knob gives 1 to 19; the strength runs from 0 to 1000.
        bassController.setOnProgressChangedListener(new AnalogController.ProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                // Integer maths: step 10 gives 9*1000/18 = 500, and step 19 gives 1000. For steps
                // 1 to 19 the result stays within 0..1000, so the short cast keeps it.
                bassBoost.setStrength((short) ((progress - 1) * 1000 / 18));
            }
        });

        ArrayList<String> names = new ArrayList<>();
        ArrayList<Integer> icons = new ArrayList<>();
        ArrayList<Integer> selectedIcons = new ArrayList<>();
        // One row per preset in preset order, so a row's adapter position is the preset index that
        // EqualizerController hands to usePreset. Every row gets the same pair of icons.
        for (short preset = 0; preset < equalizer.getNumberOfPresets(); preset++) {
            names.add(equalizer.getPresetName(preset));
            icons.add(R.drawable.ic_preset);
            selectedIcons.add(R.drawable.ic_preset_selected);
        }
        adapter = new EqualizerAdapter(names, icons, selectedIcons);
        adapter.selectionListener = new EqualizerController(equalizer);
        RecyclerView presets = view.findViewById(R.id.presets);
        presets.setLayoutManager(new LinearLayoutManager(1, false));
        presets.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroy() {
        // Both effects are made together in onCreateView, so one null check covers them. Release
        // frees their native resources.
        if (equalizer != null) {
            equalizer.release();
            bassBoost.release();
        }
        super.onDestroy();
    }
}
