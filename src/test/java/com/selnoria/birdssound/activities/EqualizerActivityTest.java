/*
 * Exercises the equalizer screen under Robolectric, with a shadow Equalizer that answers preset
 * queries from a fixed list of four names. Before each test, open makes every MediaPlayer source
 * report a 3000 ms track, starts the activity, takes the EqualizerFragment from the eqFrame
 * container and lays out its preset list so its rows exist as child views. The tests then check
 * the looping player, the preset rows and their icons, the bass knob's touch handling and its
 * drawing at phone size, and that leaving the screen releases the player.
 */
package com.selnoria.birdssound.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.audio.tools.equalizer.EqualizerFragment;

import com.selnoria.birdssound.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The Config swaps in PresetEqualizer for every Equalizer these tests create, so the fragment sees
 * the four presets below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerActivityTest.PresetEqualizer.class)
public class EqualizerActivityTest {
    /** Equalizer's parameter ids for the number of presets and a preset's name. */
    public static final int PARAM_NUM_PRESETS = 7;
    public static final int PARAM_GET_PRESET_NAME = 8;
    /**
     * Array order is preset index order: index 0 is the one marked at opening and index 2 is
     * "Dance", which the row and tap tests use; the length is the preset count reported.
     */
    public static final String[] PRESETS = {"Normal", "Classical", "Dance", "Rock"};

    /** The phone's equalizer effect, which holds these presets. */
    @Implements(Equalizer.class)
    public static class PresetEqualizer extends ShadowEqualizer {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // The duplicate gets native byte order without changing the order of the caller's
            // buffer; getInt(0) and getInt(4) are absolute reads, so no position moves.
            ByteBuffer param = parameter.duplicate().order(ByteOrder.nativeOrder());
            if (param.getInt(0) == PARAM_NUM_PRESETS) {
                // The count goes back as one 2-byte short, for example 4 for the four presets.
                return Optional.of(ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort(0, (short) PRESETS.length));
            }
            if (param.getInt(0) == PARAM_GET_PRESET_NAME) {
                // The second int is the preset index, and the name goes back NUL-terminated, so
                // index 2 gives the bytes of "Dance\0"; an index outside 0 to 3 throws
                // ArrayIndexOutOfBoundsException.
                return Optional.of(ByteBuffer.wrap((PRESETS[param.getInt(4)] + "\0").getBytes()));
            }
            // Every other parameter id gets the default shadow's answer.
            return super.getDefaultParameter(parameter);
        }
    }

    public EqualizerActivity activity;
    public EqualizerFragment fragment;
    public ListView presets;

    @Before
    public void open() {
        // Any data source reports a 3000 ms duration and no preparation delay, so the screen's
        // player can prepare and start without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        activity = Robolectric.setupActivity(EqualizerActivity.class);
        fragment = (EqualizerFragment) activity.getFragmentManager().findFragmentById(R.id.eqFrame);
        presets = fragment.getView().findViewById(R.id.presets);
        // Without a measure and layout the ListView makes no child rows and getChildAt returns
        // null; 1000 used as a raw MeasureSpec carries mode UNSPECIFIED and size 1000.
        presets.measure(1000, 1000);
        presets.layout(0, 0, 1000, 1000);
    }

    public int icon(int row) {
        // Gives the resource id the row's icon drawable was made from; row is a child index, which
        // matches the adapter position while the list is scrolled to the top.
        return shadowOf(((ImageView) presets.getChildAt(row).findViewById(R.id.image_view)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void openingPlaysTheTrackInALoopAndShowsThePresetsWithTheKnobInTheAccentColour() {
        assertTrue(activity.player.isPlaying());
        assertTrue(activity.player.isLooping());
        // The fragment must be bound to the same audio session as the playing player, passed
        // through its arguments.
        assertEquals(activity.player.getAudioSessionId(), fragment.getArguments().getInt(EqualizerFragment.ARG_AUDIO_SESSION_ID));
        assertEquals(PRESETS.length, presets.getCount());
        assertEquals("Dance", ((TextView) presets.getChildAt(2).findViewById(R.id.textView)).getText().toString());
        assertEquals(R.drawable.ic_preset_selected, icon(0));
        assertEquals(R.drawable.ic_preset, icon(1));
        assertEquals("Bass", fragment.bassController.getLabel());
        assertEquals(Color.WHITE, fragment.bassController.handPaint.getColor());
    }

    @Test
    public void leavingTheScreenReleasesItsPlayer() {
        // A separate activity is built so the shared one from open is not torn down.
        ActivityController<EqualizerActivity> screen = Robolectric.buildActivity(EqualizerActivity.class).setup();
        MediaPlayer player = screen.get().player;
        screen.pause().stop().destroy();
        // END is the shadow's state after release(), so pausing, stopping and destroying the
        // screen must release its player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void tappingAPresetUsesItAndMarksOnlyThatRow() {
        presets.getChildAt(2).performClick();
        // Idling runs whatever the click posted to the main looper before the preset and icons are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, fragment.equalizer.getCurrentPreset());
        assertEquals(R.drawable.ic_preset_selected, icon(2));
        assertEquals(R.drawable.ic_preset, icon(0));
    }

    @Test
    public void turningTheKnobSetsTheBassStrength() {
        fragment.bassController.measure(400, 400);
        // The knob gets a 400 by 400 size and one draw pass before the touches, so they land on a
        // laid-out dial.
        fragment.bassController.layout(0, 0, 400, 400);
        fragment.bassController.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 400, android.graphics.Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        // From the bottom-left of the dial round to the top: sector 3 to sector 12.
        fragment.bassController.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        // Touch points are in the knob's own space: (100, 300) lies below and left of the centre
        // (200, 200), and (200, 0) lies straight above it.
        fragment.bassController.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, 0, 0));
        fragment.bassController.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 0, 0));
        assertEquals(10, fragment.bassController.getProgress());
        // A progress of 10 must reach the BassBoost effect as a rounded strength of 500.
        assertEquals(500, fragment.bassBoost.getRoundedStrength());
    }

    /**
     * Native graphics mode makes drawing write real pixels into the bitmap, which the count below
     * needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theScreenDrawnAtPhoneSizeShowsTheKnobInsideItsOwnBounds() {
        View screen = activity.getWindow().getDecorView();
        // EXACTLY specs force the window to a 720 by 1280 phone screen, whatever the content asks
        // for.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        int[] at = new int[2];
        // The location in the window is also the knob's top-left in the bitmap, since the whole
        // decor view was drawn from (0, 0).
        fragment.bassController.getLocationInWindow(at);
        int accent = 0;
        for (int x = at[0]; x < at[0] + fragment.bassController.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + fragment.bassController.getHeight(); y++) {
                accent += bitmap.getPixel(x, y) == EqualizerFragment.accentColor ? 1 : 0;
            }
        }
        // More than 100 pixels of the accent colour inside the knob's rectangle shows the knob was
        // drawn within its own bounds.
        assertTrue(accent > 100);
    }
}
