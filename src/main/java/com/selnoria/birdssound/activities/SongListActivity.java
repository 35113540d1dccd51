/*
 * Gathers every entry from six fixed folders under external storage into one list, wraps each in a
 * SoundItem and shows them through SoundListAdapter, which calls back into this activity as its
 * playback and menu listener. Playback requests go through playAudio and stopAll, which keep the
 * single player in PlaybackManager's static fields. A tone request opens showToneDialog, which
 * records the chosen file in currentFile and gives each switch a listener holding this activity.
 * Three of the static setters read currentFile rather than taking a file, so they depend on that
 * dialog having run; typing in the search field filters the adapter.
 */
package com.selnoria.birdssound.activities;

import a.a.k.l;
import a.o.c.h;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.SoundListAdapter;
import app.convert.core.callbacks.PlaybackListener;
import app.convert.core.callbacks.ToneDialogListener;
import app.ui.listeners.AlarmtoneCheckListener;
import app.ui.listeners.CloseDialogClickListener;
import app.ui.listeners.ContacttoneCheckListener;
import app.ui.listeners.DismissDialogClickListener;
import app.ui.listeners.RingtoneCheckListener;
import app.ui.listeners.RingtoneSwitchListener;
import app.ui.models.SoundItem;
import app.convert.core.playback.PlaybackManager;
import b.f.b.a.a.d;

import com.selnoria.birdssound.R;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

/**
 Lists the saved audio files, plays them and lets the user set them as tones.
 **/


public class SongListActivity extends l implements PlaybackListener,
        ToneDialogListener {


    public SoundListAdapter adapter;
    /**
     * Serves two roles: onCreate uses it as a cursor over the folders it scans, so until
     * showToneDialog runs it still points at the merged folder; afterwards it holds the file
     * picked for tone setting, which setAsRingtoneAndNotification, setAsNotificationTone and
     * setAsAlarmTone read.
     */
    public File currentFile;
    /**
     * Each folder path is built from the external storage root when the activity object is
     * constructed and ends with a slash; the strings only become File objects in onCreate.
     */
    public final String ringtonesDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/media/audio/ringtones/";
    public final String notificationsDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/media/audio/notifications/";
    public final String alarmDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/media/audio/alarm/";
    public final String convertedDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Converted Files/";
    public final String mergedDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Merged Audio/";
    public final String extractedDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Extracted Audio/";
    /**
     * Filled once in onCreate; songItems holds one item per entry of files at the same index, and
     * that same list object is handed to the adapter.
     */
    public ArrayList<File> files = new ArrayList<>();
    public ArrayList<SoundItem> songItems = new ArrayList<>();
    public Context context;
    public boolean notificationToneChecked, contactToneChecked, ringtoneChecked, alarmToneChecked;
    public RecyclerView recyclerView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);

        Drawable drawable = getResources().getDrawable(R.drawable.topbar);
        Objects.requireNonNull(q()).a(drawable);

        final AdView mAdView = findViewById(R.id.adView);
        final d adRequest = new d.a_2().a();
        mAdView.a(adRequest);

        recyclerView = findViewById(R.id.myWork_RecyclerView);
        // Directories are read in a fixed order: ringtones, notifications, alarm, converted,
        // extracted, merged. That order becomes the list order, and a directory that does not
        // exist or cannot be listed is skipped.
        currentFile = new File(ringtonesDir);
        if (currentFile.exists()) {
            // listFiles gives null when the path is not a readable directory, hence the check;
            // entries are taken unfiltered and unsorted, so subfolders and non-audio files also
            // appear, in whatever order the file system lists them.
            File[] sl1 = currentFile.listFiles();
            if (sl1 != null) Collections.addAll(files, sl1);
        }
        currentFile = new File(notificationsDir);
        if (currentFile.exists()) {
            File[] sl1 = currentFile.listFiles();
            if (sl1 != null) Collections.addAll(files, sl1);
        }

        currentFile = new File(alarmDir);
        if (currentFile.exists()) {
            File[] sl1 = currentFile.listFiles();
            if (sl1 != null) Collections.addAll(files, sl1);

        }

        currentFile = new File(convertedDir);
        if (currentFile.exists()) {
            File[] sl1 = currentFile.listFiles();
            if (sl1 != null) Collections.addAll(files, sl1);
        }

        currentFile = new File(extractedDir);
        if (currentFile.exists()) {
            File[] sl1 = currentFile.listFiles();
            if (sl1 != null) Collections.addAll(files, sl1);
        }

        currentFile = new File(mergedDir);
        if (currentFile.exists()) {
            File[] sl1 = currentFile.listFiles();
            if (sl1 != null) Collections.addAll(files, sl1);
        }

        if (files != null) {
            for (int i = 0; i < files.size(); i++) {

                // Every row starts with the same play and pause drawables, and the item keeps the
                // File itself.
                songItems.add(new SoundItem(files.get(i), R.drawable.play_btn, R.drawable.pause_btn));

            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(1, false));
        h mDividerItemDecoration = new h(this,
                1);
        recyclerView.a(mDividerItemDecoration);
        adapter = new SoundListAdapter(context, songItems);
        recyclerView.setAdapter(adapter);
        // Both listeners are this activity, so the adapter's PlaybackListener and
        // ToneDialogListener callbacks land in playAudio, stopAll and showToneDialog here.
        adapter.menuListener = this;
        adapter.playbackListener = this;
    }

    /**
     * Registers the given file as a ringtone in MediaStore and makes it the default ringtone. The
     * MIME type is always audio/mp3 whatever the file's extension, and the artist is the app's
     * name string.
     */
    public static void setAsRingtone(SongListActivity songListActivity, File file) {


        ContentResolver mediaStoreContentResolver = songListActivity.getApplicationContext().getContentResolver();

        ContentValues mediaStoreAudioValues = new ContentValues();
        // DATA holds the absolute path, which is also the key the delete below matches on.
        mediaStoreAudioValues.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
        mediaStoreAudioValues.put(MediaStore.Audio.Media.TITLE, file.getName());
        mediaStoreAudioValues.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3");
        // SIZE is the file length in bytes at the moment of the call.
        mediaStoreAudioValues.put(MediaStore.Audio.Media.SIZE, file.length());
        mediaStoreAudioValues.put(MediaStore.Audio.Media.ARTIST, songListActivity.getString(R.string.app_name));
        mediaStoreAudioValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        mediaStoreAudioValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        mediaStoreAudioValues.put(MediaStore.Audio.Media.IS_ALARM, false);
        mediaStoreAudioValues.put(MediaStore.Audio.Media.IS_MUSIC, false);

        // getContentUriForPath picks the internal or external audio table from the path's prefix,
        // so the delete and insert below act on the same table.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        // Removing any row with the same DATA path first means repeated calls for one file leave
        // one MediaStore row instead of piling up duplicates.
        mediaStoreContentResolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
        Uri newUri = mediaStoreContentResolver.insert(uri, mediaStoreAudioValues);
        // A failed insert leaves the current defaults as they are.
        if (newUri == null) return;

        // Anything thrown while applying the default is caught and ignored. The caller gets no
        // signal either way.
        try {
            // The default is written both through RingtoneManager and straight into
            // Settings.System as the new content URI string.
            RingtoneManager.setActualDefaultRingtoneUri(songListActivity.getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);

            Settings.System.putString(mediaStoreContentResolver, Settings.System.RINGTONE, newUri.toString());

        } catch (Throwable t) {


        }
    }

    /**
     * Same steps as setAsRingtone, but for currentFile and with both the ringtone and notification
     * flags set; it changes both default types, while only the ringtone key of Settings.System is
     * written directly.
     */
    public static void setAsRingtoneAndNotification(SongListActivity songListActivity) {

        ContentResolver mediaStoreContentResolver = songListActivity.getApplicationContext().getContentResolver();

        ContentValues mediaStoreAudioValues = new ContentValues();
        mediaStoreAudioValues.put(MediaStore.Audio.Media.DATA, songListActivity.currentFile.getAbsolutePath());
        mediaStoreAudioValues.put(MediaStore.Audio.Media.TITLE, songListActivity.currentFile.getName());
        mediaStoreAudioValues.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3");
        mediaStoreAudioValues.put(MediaStore.Audio.Media.SIZE, songListActivity.currentFile.length());
        mediaStoreAudioValues.put(MediaStore.Audio.Media.ARTIST, songListActivity.getString(R.string.app_name));
        mediaStoreAudioValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        mediaStoreAudioValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        mediaStoreAudioValues.put(MediaStore.Audio.Media.IS_ALARM, false);
        mediaStoreAudioValues.put(MediaStore.Audio.Media.IS_MUSIC, false);


        Uri uri = MediaStore.Audio.Media.getContentUriForPath(songListActivity.currentFile.getAbsolutePath());
        mediaStoreContentResolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{songListActivity.currentFile.getAbsolutePath()});
        Uri newUri = mediaStoreContentResolver.insert(uri, mediaStoreAudioValues);
        // A failed insert leaves the current defaults as they are.
        if (newUri == null) return;

        try {
            // Both default types receive the same newly inserted URI.
            RingtoneManager.setActualDefaultRingtoneUri(songListActivity.getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);
            RingtoneManager.setActualDefaultRingtoneUri(songListActivity.getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION, newUri);
            Settings.System.putString(mediaStoreContentResolver, Settings.System.RINGTONE, newUri.toString());

        } catch (Throwable t) {


        }
    }

    /**
     * Same steps for currentFile flagged as notification only; the default notification sound is
     * set and also stored under NOTIFICATION_SOUND.
     */
    public static void setAsNotificationTone(SongListActivity songListActivity) {

        ContentResolver mediaStoreContentResolver = songListActivity.getApplicationContext().getContentResolver();

        ContentValues mediaStoreAudioValues = new ContentValues();
        mediaStoreAudioValues.put(MediaStore.Audio.Media.DATA, songListActivity.currentFile.getAbsolutePath());
        mediaStoreAudioValues.put(MediaStore.Audio.Media.TITLE, songListActivity.currentFile.getName());
        mediaStoreAudioValues.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3");
        mediaStoreAudioValues.put(MediaStore.Audio.Media.SIZE, songListActivity.currentFile.length());
        mediaStoreAudioValues.put(MediaStore.Audio.Media.ARTIST, songListActivity.getString(R.string.app_name));
        mediaStoreAudioValues.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        mediaStoreAudioValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        mediaStoreAudioValues.put(MediaStore.Audio.Media.IS_ALARM, false);
        mediaStoreAudioValues.put(MediaStore.Audio.Media.IS_MUSIC, false);

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(songListActivity.currentFile.getAbsolutePath());
        mediaStoreContentResolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{songListActivity.currentFile.getAbsolutePath()});
        Uri newUri = mediaStoreContentResolver.insert(uri, mediaStoreAudioValues);
        // A failed insert leaves the current defaults as they are.
        if (newUri == null) return;

        try {
            RingtoneManager.setActualDefaultRingtoneUri(songListActivity.getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION, newUri);

            Settings.System.putString(mediaStoreContentResolver, Settings.System.NOTIFICATION_SOUND, newUri.toString());

        } catch (Throwable t) {

        }
    }

    /**
     * Same steps for currentFile flagged as alarm only; the default alarm tone is set and also
     * stored under ALARM_ALERT.
     */
    public static void setAsAlarmTone(SongListActivity songListActivity) {

        ContentResolver mediaStoreContentResolver = songListActivity.getApplicationContext().getContentResolver();

        ContentValues mediaStoreAudioValues = new ContentValues();
        mediaStoreAudioValues.put(MediaStore.Audio.Media.DATA, songListActivity.currentFile.getAbsolutePath());
        mediaStoreAudioValues.put(MediaStore.Audio.Media.TITLE, songListActivity.currentFile.getName());
        mediaStoreAudioValues.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3");
        mediaStoreAudioValues.put(MediaStore.Audio.Media.SIZE, songListActivity.currentFile.length());
        mediaStoreAudioValues.put(MediaStore.Audio.Media.ARTIST, songListActivity.getString(R.string.app_name));
        mediaStoreAudioValues.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        mediaStoreAudioValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        mediaStoreAudioValues.put(MediaStore.Audio.Media.IS_ALARM, true);
        mediaStoreAudioValues.put(MediaStore.Audio.Media.IS_MUSIC, false);


        Uri uri = MediaStore.Audio.Media.getContentUriForPath(songListActivity.currentFile.getAbsolutePath());
        mediaStoreContentResolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{songListActivity.currentFile.getAbsolutePath()});
        Uri newUri = mediaStoreContentResolver.insert(uri, mediaStoreAudioValues);
        // A failed insert leaves the current defaults as they are.
        if (newUri == null) return;

        try {
            RingtoneManager.setActualDefaultRingtoneUri(songListActivity.getApplicationContext(), RingtoneManager.TYPE_ALARM, newUri);
            Settings.System.putString(mediaStoreContentResolver, Settings.System.ALARM_ALERT, newUri.toString());

        } catch (Throwable t) {

        }
    }

    /**
     * No local state is touched; the shared player lives in PlaybackManager.
     */
    @Override
    public void stopAll() {
        PlaybackManager.stopPlayback();
    }


    /**
     * Uses the shared player in PlaybackManager. With no player, it creates one that loops the
     * path. With a player that is playing, it replaces that player with a new one for the path.
     * A player that exists but is not playing (ended, or never loaded) is released, and the path
     * then plays as it does with no player.
     */
    @Override
    public void playAudio(String audioPath) {
        if (PlaybackManager.mediaPlayer != null) {
            if (PlaybackManager.mediaPlayer.isPlaying()) {
                // Stop and release the old player before dropping the reference, so its resources
                // go before a new one is made. The replacement is not set to loop and leaves
                // playbackActive as it was.
                PlaybackManager.mediaPlayer.stop();
                PlaybackManager.mediaPlayer.release();
                PlaybackManager.mediaPlayer = null;
                PlaybackManager.mediaPlayer = new MediaPlayer();
                try {
                    PlaybackManager.mediaPlayer.setDataSource(this, Uri.parse(audioPath));
                    PlaybackManager.mediaPlayer.prepare();
                    PlaybackManager.mediaPlayer.start();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } else {
                PlaybackManager.mediaPlayer.release();
                PlaybackManager.mediaPlayer = null;
                // The recursion goes one level only: with the player now null, the call takes the
                // branch that creates a fresh looping player.
                playAudio(audioPath);
            }

        } else {
            PlaybackManager.mediaPlayer = new MediaPlayer();
            try {
                PlaybackManager.mediaPlayer.setDataSource(this, Uri.parse(audioPath));
                PlaybackManager.mediaPlayer.setLooping(true);
                PlaybackManager.mediaPlayer.prepare();
                PlaybackManager.mediaPlayer.start();
                // Only this branch sets the flag that onBackPressed checks before stopping
                // playback.
                PlaybackManager.playbackActive = true;
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }


    @Override
    public void showToneDialog(final File file) {
        // Stored before any switch is touched, because the listeners are given this activity and
        // the static setters read currentFile instead of a parameter; only the ringtone listener
        // also receives the file directly.
        currentFile = file;

        final Dialog dialog = new Dialog(SongListActivity.this);
        dialog.setContentView(R.layout.dialogbox);
        dialog.setTitle("Tones");
        final Switch sw_ringtone, sw_alarm, sw_contact, sw_notification;

        sw_ringtone = dialog.findViewById(R.id.sw_ringtone);
        sw_ringtone.setOnCheckedChangeListener(new RingtoneCheckListener(this, file));
        sw_alarm = dialog.findViewById(R.id.sw_alarmtone);
        sw_alarm.setOnCheckedChangeListener(new AlarmtoneCheckListener(this));
        sw_contact = dialog.findViewById(R.id.sw_contacttone);
        sw_contact.setOnCheckedChangeListener(new ContacttoneCheckListener(this));
        sw_notification = dialog.findViewById(R.id.sw_notificationtone);
        sw_notification.setOnCheckedChangeListener(new RingtoneSwitchListener(this));

        final Button btn_done = dialog.findViewById(R.id.btn_done);
        btn_done.setOnClickListener(new DismissDialogClickListener(this, dialog));


        final Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new CloseDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * super runs first and starts finishing the activity; playback is stopped afterwards only when
     * playbackActive was set, which playAudio does when it creates a player from nothing.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();


        if (PlaybackManager.playbackActive) {
            PlaybackManager.stopPlayback();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.select_options, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_search_filter);


        // The action view may be absent, in which case the menu still shows but no filtering is
        // wired.
        SearchView searchView = (SearchView) menuItem.getActionView();
        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting is consumed with no action; filtering happens on each text change
                    // instead, including when the text is cleared to empty.
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    // adapter is assigned in onCreate, which runs before the menu is built.
                    adapter.filter(query);
                    return true;
                }
            });
        }


        return true;
    }

    public final boolean hasStoragePermission() {
        return a.g.e.a_2.a(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestStoragePermission() {
        if (a.g.d.a_2.a(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            // The user denied before: explain instead of asking again.
            Toast.makeText(this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();

        } else {

            a.g.d.a_2.a(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }


}
