/*
 * Tests the ringtone editor: loading a decoded tone, playing a selection, saving it through the
 * save dialog into MediaStore, cancelling a load, recording, and the errors for unreadable file
 * names. setUp installs the test MediaStore provider and a decoder that copies its input. load
 * registers a 2-second tone as the extractor's track for a path, opens the editor on that file and
 * waits until the waveform holds the decoded sound. save registers an empty track at the expected
 * output path, drives the save dialog and hands back the MediaStore row found by that path.
 */
package com.selnoria.birdssound.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Spinner;

import com.selnoria.birdssound.R;
import com.selnoria.birdssound.TestPhone;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RingdroidEditActivityTest {
    /**
     * At 8000 Hz a 2-second tone is 16000 samples, or 32000 bytes of 16-bit PCM.
     */
    public static final int RATE = 8000;
    public final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        TestPhone.install();
    }

    public RingdroidEditActivity open(File file) throws Exception {
        // The file only has to exist; the audio comes from the track registered with the shadow
        // extractor for its path.
        file.createNewFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingdroidEditActivity.class).setData(Uri.fromFile(file));
        return Robolectric.buildActivity(RingdroidEditActivity.class, intent).setup().get();
    }

    public RingdroidEditActivity load(String name) throws Exception {
        File file = new File(storage, name);
        TestPhone.addTrack(file.getPath(), TestPhone.tone(RATE, 2), RATE);
        RingdroidEditActivity activity = open(file);
        // Loading runs off the main thread, so waitFor idles the main looper every 10 ms, for at
        // most 1500 rounds, until the waveform has its sound file.
        TestPhone.waitFor(() -> activity.waveformView.soundFile != null);
        return activity;
    }

    /** Saves the selection as the kind, through the save dialog, and gives the row MediaStore holds for it. */
    public Cursor save(RingdroidEditActivity activity, int kind, String expectedPath) throws Exception {
        // Registering an empty track means an extractor opened on the saved path also finds a
        // track.
        TestPhone.addTrack(expectedPath, new byte[0], RATE);
        activity.findViewById(R.id.save_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.ringtone_type)).setSelection(kind);
        dialog.findViewById(R.id.save).performClick();
        // Saving ends by finishing the editor, so finishing marks the point at which the row can
        // be read.
        TestPhone.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_data = ?",
                new String[] {expectedPath}, null);
        assertTrue(cursor.moveToFirst());
        return cursor;
    }

    @Test
    public void loadedSelectionSavesAsWavWhenTheAacEncoderFailsUnderAFreeName() throws Exception {
        // Any AAC encode throws, which this test expects to make the selection save as WAV
        // instead.
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> {
            throw new IllegalStateException("no AAC encoder");
        }));
        RingdroidEditActivity activity = load("song.mp3");
        assertEquals(16, activity.endPos);
        assertTrue(activity.infoView.getText().toString().contains("8000 Hz"));
        ByteArrayOutputStream heard = new ByteArrayOutputStream();
        // The listener collects every byte any AudioTrack writes, in order.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> heard.write(data, 0, data.length));
        activity.onSelectionChanged(4, 12);
        activity.playButton.performClick();
        assertTrue(activity.player.isPlaying());
        assertEquals("Pause", activity.playButton.getText().toString());
        // Joining the play thread makes sure all PCM has been written before it is compared.
        activity.player.playThread.join();
        ShortBuffer file = activity.soundFile.samples;
        // The expected bytes start at sample 4096 and run to the end of the decoded samples, so a
        // buffer of 16000 samples gives (16000 - 4096) * 2 bytes.
        ByteBuffer fromStartMarker = ByteBuffer.allocate((file.capacity() - 4096) * 2).order(ByteOrder.nativeOrder());
        for (int i = 4096; i < file.capacity(); i++) {
            fromStartMarker.putShort(file.get(i));
        }
        assertArrayEquals(fromStartMarker.array(), heard.toByteArray());
        activity.playButton.performClick();
        assertFalse(activity.player.isPlaying());
        File alarms = new File(storage, "media/audio/alarm");
        alarms.mkdirs();
        // With "song Alarm.wav" already present, the save must pick the next free name, "song
        // Alarm1.wav".
        new File(alarms, "song Alarm.wav").createNewFile();
        String expected = new File(alarms, "song Alarm1.wav").getPath();
        Cursor row = save(activity, 1, expected);
        assertEquals(1, row.getInt(row.getColumnIndex("is_alarm")));
        assertEquals(0, row.getInt(row.getColumnIndex("is_ringtone")));
        assertEquals("song Alarm", row.getString(row.getColumnIndex("title")));
        // The 8 units between markers 4 and 12 save as 8 * 1024 16-bit samples after a 44-byte WAV
        // header, 16428 bytes in all.
        assertEquals(44 + 8 * 1024 * 2, new File(expected).length());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savesAsM4aWhenAnAacEncoderIsThere() throws Exception {
        RingdroidEditActivity activity = load("tune.wav");
        // Kind 3 saves into the ringtones folder as "tune Ringtone.m4a".
        Cursor row = save(activity, 3, new File(storage, "media/audio/ringtones/tune Ringtone.m4a").getPath());
        assertEquals(1, row.getInt(row.getColumnIndex("is_ringtone")));
    }

    @Test
    public void cancellingTheLoadClosesTheEditor() throws Exception {
        // The latch holds every decode call, so the load is still running when the progress dialog
        // is cancelled.
        CountDownLatch decoding = new CountDownLatch(1);
        ShadowMediaCodec.addDecoder(TestPhone.MIME, new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> {
            try {
                decoding.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            out.put(in);
        }));
        File file = new File(storage, "long.mp3");
        // A 20-second tone gives 320000 bytes, far more than one 8192-byte codec buffer.
        TestPhone.addTrack(file.getPath(), TestPhone.tone(RATE, 20), RATE);
        RingdroidEditActivity activity = open(file);
        activity.progressDialog.cancel();
        // Releasing the decoder only after the cancel lets the load thread run on and see the
        // cancellation.
        decoding.countDown();
        TestPhone.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // A cancelled load must never hand its sound file to the waveform.
        assertNull(activity.waveformView.soundFile);
    }

    @Test
    public void recordingStoppedOpensInTheEditorAndCancelledClosesIt() throws Exception {
        // Each read reports the whole requested size as read, so recording keeps getting data.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                return size;
            }
        });
        // Opening with no data Uri starts the editor in recording mode.
        RingdroidEditActivity stopped = Robolectric.buildActivity(RingdroidEditActivity.class).setup().get();
        // Waiting for over half a second of recording leaves some audio to load when the recording
        // is stopped.
        TestPhone.waitFor(() -> stopped.recordingTime > 0.5);
        stopped.recordingDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestPhone.waitFor(() -> stopped.waveformView.soundFile != null);
        assertTrue(stopped.endPos > 0);
        assertFalse(stopped.isFinishing());

        RingdroidEditActivity cancelled = Robolectric.buildActivity(RingdroidEditActivity.class).setup().get();
        // Cancelling the recording closes the editor without loading anything.
        cancelled.recordingDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestPhone.waitFor(cancelled::isFinishing);
        assertTrue(cancelled.isFinishing());
        assertNull(cancelled.waveformView.soundFile);
    }

    @Test
    public void unsupportedExtensionAndNoExtensionShowTheirErrors() throws Exception {
        RingdroidEditActivity activity = open(new File(storage, "notes.txt"));
        AlertDialog error = errorDialog();
        // The message names the extension that could not be read, here txt.
        assertEquals("This type of file cannot be read: txt", shadowOf(error).getMessage());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestPhone.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());

        // Clearing the recorded dialogs keeps errorDialog from returning the first test's error
        // again.
        ShadowDialog.reset();
        open(new File(storage, "noext"));
        assertEquals("This file has no extension, so its type cannot be told.", shadowOf(errorDialog()).getMessage());
    }

    public AlertDialog errorDialog() throws Exception {
        // ProgressDialog extends AlertDialog, so it is skipped in order to wait past the loading
        // dialog for the real error.
        TestPhone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
