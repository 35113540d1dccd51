/*
 * Tests the My Work list: one file in each of six folders, playback through the static player
 * PlaybackManager holds, search, and the tone dialog whose switches set system defaults. Before
 * each test, open registers the test MediaStore provider, makes every media source report 3000 ms,
 * clears the static playback state so nothing carries over from another test, creates the folders
 * and files, and lays out the list. The row helpers lay the list out again before tapping, since
 * taps and searches change its rows.
 */
package com.selnoria.birdssound.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.Menu;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.ImageView;
import android.widget.Switch;

import app.convert.core.playback.PlaybackManager;
import app.ui.utils.PlaybackState;

import com.selnoria.birdssound.R;
import com.selnoria.birdssound.TestPhone;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SongListActivityTest {
    /**
     * The expected order of the list; file soundN.mp3 goes into FOLDERS[N].
     */
    public static final String[] FOLDERS = {"media/audio/ringtones", "media/audio/notifications", "media/audio/alarm",
            "Converted Files", "Extracted Audio", "Merged Audio"};
    public final Application application = RuntimeEnvironment.getApplication();
    public SongListActivity activity;
    public ListView list;

    @Before
    public void open() throws Exception {
        TestPhone.install();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        PlaybackState.started = false;
        PlaybackManager.mediaPlayer = null;
        // The folders are made in reverse, so the sound0 to sound5 order must come from the folder
        // order and not from creation order.
        for (int i = FOLDERS.length - 1; i >= 0; i--) {
            File folder = new File(Environment.getExternalStorageDirectory(), FOLDERS[i]);
            folder.mkdirs();
            new File(folder, "sound" + i + ".mp3").createNewFile();
        }
        activity = Robolectric.setupActivity(SongListActivity.class);
        list = activity.recyclerView;
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
    }

    @Test
    public void listsTheSixFoldersInOrderAndSearchFiltersByName() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Names are read from the adapter's items for as many rows as the list shows.
            names.add(activity.adapter.sounds.get(i).getDisplayName());
        }
        assertEquals(List.of("sound0.mp3", "sound1.mp3", "sound2.mp3", "sound3.mp3", "sound4.mp3", "sound5.mp3"), names);
        Menu menu = new PopupMenu(activity, list).getMenu();
        activity.onCreateOptionsMenu(menu);
        ((SearchView) menu.findItem(R.id.action_search_filter).getActionView()).setQuery("d4", false);
        assertEquals(1, list.getCount());
        assertEquals("sound4.mp3", activity.adapter.sounds.get(0).getDisplayName());
    }

    @Test
    public void aFolderThatCannotBeListedIsSkipped() throws Exception {
        File merged = new File(Environment.getExternalStorageDirectory(), FOLDERS[5]);
        new File(merged, "sound5.mp3").delete();
        merged.delete();
        // A plain file now stands where the Merged Audio folder was, so it cannot be listed and
        // five items remain.
        merged.createNewFile();
        assertEquals(5, Robolectric.setupActivity(SongListActivity.class).adapter.getItemCount());
    }

    /** Taps the row's play button as shown after the list's last layout, and lets the list redraw. */
    public void tapPlay(int row) {
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(row).findViewById(R.id.play_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public int playIcon(int row) {
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.play_btn)).getDrawable()).getCreatedFromResId();
    }

    public void assertPlaying(int row) {
        assertTrue(PlaybackManager.mediaPlayer.isPlaying());
        String path = activity.adapter.sounds.get(row).file.getAbsolutePath();
        // The player's data source must be the row's absolute file path parsed as a Uri.
        assertEquals(DataSource.toDataSource(activity, Uri.parse(path)), shadowOf(PlaybackManager.mediaPlayer).getDataSource());
    }

    @Test
    public void playButtonPlaysStopsAndSwitches() {
        tapPlay(0);
        assertPlaying(0);
        // A second tap on the playing row stops playback, clears the static player and shows the
        // play icon again.
        tapPlay(0);
        assertNull(PlaybackManager.mediaPlayer);
        assertEquals(R.drawable.play_btn, playIcon(0));
        // Tapping row 1 and then row 2 switches playback to row 2's file.
        tapPlay(1);
        tapPlay(2);
        assertPlaying(2);
    }

    @Test
    public void afterTheSwitchedToFileEndsOrASearchIsClearedTheTappedRowPlays() {
        tapPlay(0);
        tapPlay(1);
        // Four seconds runs past the 3000 ms the shadow reports, so row 1's file has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(PlaybackManager.mediaPlayer.isPlaying());
        tapPlay(2);
        assertPlaying(2);

        Menu menu = new PopupMenu(activity, list).getMenu();
        activity.onCreateOptionsMenu(menu);
        SearchView search = (SearchView) menu.findItem(R.id.action_search_filter).getActionView();
        search.setQuery("d4", false);
        // After the search, row 0 is sound4.mp3, and that file must play.
        tapPlay(0);
        assertPlaying(0);
        // Clearing the search brings back the full list, and the tapped row 0 must play
        // sound0.mp3.
        search.setQuery("", false);
        tapPlay(0);
        assertPlaying(0);
    }

    public void allowWriteSettings(boolean allowed) {
        // The write-settings app op decides Settings.System.canWrite under Robolectric, which the
        // assertion checks.
        activity.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
                activity.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
        assertEquals(allowed, Settings.System.canWrite(activity));
    }

    public Dialog openTones(int row) {
        // The row's menu button opens the tone dialog, taken as the latest dialog shown.
        list.getChildAt(row).findViewById(R.id.mywork_menu).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void eachSwitchMakesTheChosenFileItsDefault() {
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        allowWriteSettings(true);
        int[] switches = {R.id.sw_ringtone, R.id.sw_alarmtone, R.id.sw_contacttone, R.id.sw_notificationtone};
        // The contact tone switch must set both the ringtone and notification defaults; each other
        // switch sets one.
        int[][] types = {{RingtoneManager.TYPE_RINGTONE}, {RingtoneManager.TYPE_ALARM},
                {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION}, {RingtoneManager.TYPE_NOTIFICATION}};
        for (int i = 0; i < switches.length; i++) {
            // Clearing RINGTONE first lets the check below see only what this switch set.
            Settings.System.putString(application.getContentResolver(), Settings.System.RINGTONE, null);
            ((Switch) openTones(i + 1).findViewById(switches[i])).setChecked(true);
            for (int type : types[i]) {
                // Each default tone Uri must lead to a MediaStore row for row i + 1's file with
                // the artist "Birds Sound".
                Cursor row = activity.getContentResolver().query(RingtoneManager.getActualDefaultRingtoneUri(activity, type),
                        new String[] {"_data", "artist"}, null, null, null);
                assertTrue(row.moveToFirst());
                assertEquals(activity.adapter.sounds.get(i + 1).file.getPath(), row.getString(0));
                assertEquals("Birds Sound", row.getString(1));
            }
            // Only the ringtone and contact tone switches, i = 0 and 2, must leave RINGTONE set.
            assertEquals(i == 0 || i == 2, Settings.System.getString(application.getContentResolver(), Settings.System.RINGTONE) != null);
        }
    }

    @Test
    public void withoutPermissionsASwitchAsksForThemAndDoneAndCancelClose() {
        Dialog tones = openTones(0);
        ((Switch) tones.findViewById(R.id.sw_notificationtone)).setChecked(true);
        // Without storage access, a switch only asks for WRITE_EXTERNAL_STORAGE.
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        allowWriteSettings(false);
        ((Switch) tones.findViewById(R.id.sw_alarmtone)).setChecked(true);
        // With storage access but no write-settings access, a switch opens the system screen for
        // granting write-settings access instead.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(application).getNextStartedActivity().getAction());

        // Done and Cancel must each close the tone dialog they belong to.
        tones.findViewById(R.id.btn_done).performClick();
        assertFalse(tones.isShowing());
        Dialog again = openTones(0);
        again.findViewById(R.id.btn_cancel).performClick();
        assertFalse(again.isShowing());
    }
}
