/*
 * Drives the cutter around one SoundFile and one SamplePlayer held in fields. loadFromFile and
 * recordAudio show a progress or recording dialog and start LoadThread or RecordThread, each given
 * this activity. onSoundFileReady then shows the result and needs soundFile and player set. The
 * selection lives in startPos and endPos, in waveform frames, and WaveformView drags change it.
 * onPlay plays from startPos, and updatePlayback polls every 30 ms on the handler until the
 * position reaches endPos. onSave opens FileSaveDialog with a message to SaveHandler, while
 * makeOutputPath and onSaveComplete pick the path by fileKind and register the file.
 */
package com.selnoria.birdssound.activities;

import a.a.k.l;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.player.SamplePlayer;
import app.soundfile.SoundFile;
import app.ui.dialogs.FileSaveDialog;
import app.ui.listeners.CancelDialogListener;
import app.ui.listeners.CancelFinishListener;
import app.ui.listeners.CancelFlagListener;
import app.ui.listeners.LoadThread;
import app.ui.listeners.PlaybackProgressListener;
import app.ui.listeners.RecordThread;
import app.ui.listeners.SaveHandler;
import app.ui.listeners.SaveProgressListener;
import app.ui.listeners.SaveThread;
import app.ui.views.WaveformView;

import com.selnoria.birdssound.R;

import java.io.File;
import java.util.Objects;

/**
 * The audio cutter's editor. Opened with a file URI as its data it loads that file; opened without
 * data it records from the microphone. The selection between the two markers plays and saves.
 */
public class RingdroidEditActivity extends l implements WaveformView.SelectionListener {
    /**
     * Parallel to KIND_COLUMNS: fileKind indexes both, picking the save folder and the one
     * MediaStore flag set true.
     */
    public static final String[] KIND_FOLDERS = {"music", "alarm", "notifications", "ringtones"};
    public static final String[] KIND_COLUMNS = {MediaStore.Audio.Media.IS_MUSIC, MediaStore.Audio.Media.IS_ALARM,
            MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_RINGTONE};

    /**
     * volatile, so writes on one thread are seen by others without locking.
     */
    public volatile boolean loadingKeepGoing, recordingKeepGoing, finishActivity;
    public SoundFile soundFile;
    public SamplePlayer player;
    public ProgressDialog progressDialog;
    public AlertDialog recordingDialog;
    public File sourceFile;
    public Handler handler;
    public String errorText;
    public TextView infoView, timerView;
    public Button playButton;
    public WaveformView waveformView;
    public int startPos, endPos, fileKind;
    public SaveThread saveThread;
    public long lastLoadUpdate, lastRecordUpdate;
    public double recordingTime;
    public final Runnable playbackUpdater = new Runnable() {
        @Override
        public void run() {
            updatePlayback();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor);
        Objects.requireNonNull(q()).a(getResources().getDrawable(R.drawable.topbar));
        handler = new Handler();
        waveformView = findViewById(R.id.waveform);
        waveformView.listener = this;
        infoView = findViewById(R.id.info);
        playButton = findViewById(R.id.play);
        // No data means record; otherwise the data URI's path is loaded as a file.
        if (getIntent().getData() == null) {
            recordAudio();
        } else {
            loadFromFile(new File(getIntent().getData().getPath()));
        }
    }

    public void loadFromFile(File file) {
        sourceFile = file;
        setTitle(file.getName());
        loadingKeepGoing = true;
        finishActivity = false;
        lastLoadUpdate = getCurrentTime(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.progress_dialog_loading);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new CancelDialogListener(this));
        progressDialog.show();
        new LoadThread(this, new SaveProgressListener(this)).start();
    }

    public void recordAudio() {
        recordingKeepGoing = true;
        finishActivity = false;
        lastRecordUpdate = getCurrentTime(this);
        timerView = new TextView(this);
        timerView.setText("0:00.00");
        timerView.setTextSize(32);
        timerView.setPadding(48, 24, 48, 24);
        // Not cancelable, so only the Stop or Cancel button closes it.
        recordingDialog = new AlertDialog.Builder(this).setTitle(R.string.progress_dialog_recording).setView(timerView)
                .setPositiveButton(R.string.progress_dialog_stop, new CancelFlagListener(this))
                .setNegativeButton(R.string.progress_dialog_cancel, new CancelFinishListener(this))
                .setCancelable(false).show();
        new RecordThread(this, new PlaybackProgressListener(this)).start();
    }

    public static long getCurrentTime(RingdroidEditActivity activity) {
        // Milliseconds from the monotonic clock, which wall-clock changes don't affect.
        return System.nanoTime() / 1000000;
    }

    /** Shows the waveform with the whole sound selected and the info line. */
    public static void onSoundFileReady(RingdroidEditActivity activity) {
        activity.waveformView.setSoundFile(activity.soundFile);
        activity.startPos = 0;
        // Selects the whole sound, from 0 to the frame count.
        activity.endPos = activity.waveformView.maxPos();
        activity.player.setOnCompletionListener(new SamplePlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // The player calls this from its writing thread, so stopPlayback is posted to the
                // handler made in onCreate.
                activity.handler.post(activity::stopPlayback);
            }
        });
        activity.updateDisplay();
    }

    @Override
    public void onSelectionChanged(int start, int end) {
        startPos = start;
        endPos = end;
        // Moving a marker during playback stops it, so play always runs within the current
        // selection.
        if (player != null && player.isPlaying()) {
            stopPlayback();
        }
        updateDisplay();
    }

    public void updateDisplay() {
        // The play line is the current position in frames, or -1 when not playing so none is
        // drawn.
        waveformView.setPositions(startPos, endPos, player != null && player.isPlaying()
                ? waveformView.millisecsToPixels(player.getCurrentPosition()) : -1);
        // Needs soundFile set. Selection and total length are shown in seconds.
        infoView.setText(getString(R.string.info_text, waveformView.pixelsToSeconds(endPos - startPos),
                waveformView.pixelsToSeconds(waveformView.maxPos()), soundFile.sampleRate, soundFile.channels));
        playButton.setText(player != null && player.isPlaying() ? R.string.pause : R.string.play);
    }

    public void onPlay(View view) {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            stopPlayback();
            return;
        }
        // Example: startPos 43 at 44100 Hz is 43*1024/44100 s, rounded to 998 ms.
        player.seekTo(waveformView.pixelsToMillisecs(startPos));
        player.start();
        updatePlayback();
    }

    public void updatePlayback() {
        if (player == null || !player.isPlaying()) {
            return;
        }
        // Stops once the position reaches the end marker's frame, since the player by itself
        // writes on to the end of the sound.
        if (waveformView.millisecsToPixels(player.getCurrentPosition()) >= endPos) {
            stopPlayback();
            return;
        }
        updateDisplay();
        // Re-posts itself every 30 ms while playing; stopPlayback removes it.
        handler.postDelayed(playbackUpdater, 30);
    }

    public void stopPlayback() {
        // Pending polls are removed first so none runs against a stopped player.
        handler.removeCallbacks(playbackUpdater);
        if (player != null) {
            player.stop();
        }
        updateDisplay();
    }

    public void onSave(View view) {
        if (soundFile == null) {
            return;
        }
        stopPlayback();
        // The default title is the source name without its last extension, so "bird.song.mp3"
        // gives "bird.song". A recording gets the record_title string.
        String title = sourceFile == null ? getString(R.string.record_title) : sourceFile.getName().replaceFirst("\\.[^.]*$", "");
        new FileSaveDialog(this, getResources(), title, Message.obtain(new SaveHandler(this))).show();
    }

    /**
     * A free path in the folder of fileKind for the name's letters, digits and spaces, with a number
     * added while the name is taken; null when none is free.
     */
    public static String makeOutputPath(RingdroidEditActivity activity, CharSequence name, String extension) {
        // The folder for fileKind under external storage; mkdirs does nothing if it already
        // exists.
        File folder = new File(Environment.getExternalStorageDirectory(), "media/audio/" + KIND_FOLDERS[activity.fileKind]);
        folder.mkdirs();
        StringBuilder cleaned = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Only letters, digits and spaces are kept: "My-Tone!" becomes "MyTone".
            if (Character.isLetterOrDigit(c) || c == ' ') {
                cleaned.append(c);
            }
        }
        for (int i = 0; i < 100; i++) {
            // Tries the bare name, then with 1 to 99 added: MyTone.m4a, MyTone1.m4a and so on.
            // extension is appended as given, so it carries its own dot.
            File file = new File(folder, cleaned + (i == 0 ? "" : String.valueOf(i)) + extension);
            if (!file.exists()) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    /** Registers the saved file in MediaStore as its kind, says so and closes the editor. */
    public static void onSaveComplete(RingdroidEditActivity activity, CharSequence title, String path, int seconds) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.TITLE, title.toString());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        // The MIME type comes from the extension: .wav files are WAV, and all others are marked
        // AAC.
        values.put(MediaStore.MediaColumns.MIME_TYPE, path.endsWith(".wav") ? "audio/wav" : "audio/mp4a-latm");
        values.put(MediaStore.Audio.Media.ARTIST, activity.getString(R.string.artist_name));
        // MediaStore duration is in milliseconds.
        values.put(MediaStore.Audio.Media.DURATION, seconds * 1000L);
        for (int kind = 0; kind < KIND_COLUMNS.length; kind++) {
            // When fileKind is 0 to 3, exactly one of the four kind flags is true, the one at
            // fileKind.
            values.put(KIND_COLUMNS[kind], kind == activity.fileKind);
        }
        activity.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(path), values);
        Toast.makeText(activity, R.string.save_success_message, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    public static void showError(final RingdroidEditActivity activity, Exception e, CharSequence message) {
        // Only errors with an exception are logged; the dialog shows either way.
        if (e != null) {
            Log.e("Ringdroid", "Error: " + message, e);
        }
        // Not cancelable, and OK finishes, so an error always ends the editor.
        new AlertDialog.Builder(activity).setTitle(R.string.alert_title_failure).setMessage(message)
                .setPositiveButton(R.string.alert_ok_button, (dialog, which) -> activity.finish())
                .setCancelable(false).show();
    }

    public static void showErrorById(RingdroidEditActivity activity, Exception e, int messageResourceId) {
        showError(activity, e, activity.getResources().getText(messageResourceId));
    }

    @Override
    protected void onDestroy() {
        loadingKeepGoing = false;
        recordingKeepGoing = false;
        // Polls are removed before release so none touches a released track.
        if (player != null) {
            handler.removeCallbacks(playbackUpdater);
            player.release();
        }
        super.onDestroy();
    }
}
