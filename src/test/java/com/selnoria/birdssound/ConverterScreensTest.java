/*
 * Drives the three conversion screens end to end under Robolectric: the merger (MainActivity), the
 * format converter (Formateconvert) and the video-to-audio extractor (VideotoAudio). TestPhone
 * prepares the phone, writes tone files, runs commands and probes the outputs. Each screen is
 * driven by clicks or direct calls. waitForConverter then blocks until the background work stops,
 * and only after that are output files and toasts checked. The pick helper makes the full round
 * trip through RingdroidSelect2Activity, so each screen receives its path the same way it would
 * from a real pick.
 */
package com.selnoria.birdssound;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.selnoria.birdssound.activities.RingdroidSelect2Activity;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConverterScreensTest {
    /**
     * This is the shared storage root; every input and output file in these tests lives under it.
     */
    public final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        // Sets up the phone environment before each test.
        TestPhone.install();
    }

    /** Taps the button, picks the file's row in the picker it opens, and comes back to the screen. */
    public void pick(ActivityController<? extends Activity> screen, int button, File file) {
        // The file is added as a song first so that the picker's cursor has a row for it.
        TestPhone.addSong(file.getName(), "", file);
        screen.get().findViewById(button).performClick();
        // The click must have started the picker. Its Intent is replayed here so that a real
        // picker activity is built with the same extras.
        Intent intent = shadowOf(screen.get()).getNextStartedActivity();
        RingdroidSelect2Activity picker = Robolectric.buildActivity(RingdroidSelect2Activity.class, intent).setup().get();
        ListView list = picker.findViewById(R.id.list);
        // A ListView creates no child rows until it is measured and laid out. Without these two
        // calls getChildCount would be zero and no row would be clicked.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Column 1 of the picker's cursor is compared with the file's path. Clicking the
            // matching row makes the picker store that path in its preferences.
            if (picker.adapter.getCursor().moveToPosition(i) && picker.adapter.getCursor().getString(1).equals(file.getPath())) {
                list.performItemClick(list.getChildAt(i), i, 0);
            }
        }
        // Pausing and resuming the screen lets it pick up the newly stored path before the test
        // reads its fields.
        screen.pause().resume();
    }

    public void waitForConverter(Activity screen) throws Exception {
        // Polls through TestPhone.waitFor until the running field of the object that b.e.a.a.d.a
        // returns for this screen reads false.
        TestPhone.waitFor(() -> !b.e.a.a.d.a(screen).running);
    }

    public void assertAdPlaced(Activity screen) {
        // Idling the main looper lets posted work run, so a native ad view sits in the placeholder
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout placeholder = screen.findViewById(R.id.fl_adplaceholder);
        assertTrue(placeholder.getChildAt(0) instanceof UnifiedNativeAdView);
    }

    @Test
    public void mergerJoinsTwoPickedFilesOneAfterTheOther() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity merger = screen.get();
        assertAdPlaced(merger);
        // The second argument to makeTone works as seconds here: tones of 1 and 2 give the
        // 3-second merge checked below.
        pick(screen, R.id.pick1, TestPhone.makeTone(new File(storage, "first.mp3"), 1));
        pick(screen, R.id.pick2, TestPhone.makeTone(new File(storage, "second.mp3"), 2));
        assertEquals(new File(storage, "first.mp3").getPath(), ((EditText) merger.findViewById(R.id.picked1path)).getText().toString());
        merger.findViewById(R.id.mergeaudio).performClick();
        waitForConverter(merger);
        // The output goes into a Merged Audio folder and carries a numeric suffix, so a second
        // merge writes a new file.
        assertTrue(merger.mergedFile.getPath().matches(".*/Merged Audio/merged_file_[0-9]+\\.mp3"));
        // The second field from probe is compared as a duration in seconds, with a tolerance of
        // 0.2.
        assertEquals(3.0, Double.parseDouble(TestPhone.probe(merger.mergedFile)[1]), 0.2);
        assertFalse(merger.progressDialog.isShowing());
        File firstMerge = merger.mergedFile;
        pick(screen, R.id.pick1, TestPhone.makeTone(new File(storage, "third.mp3"), 2));
        pick(screen, R.id.pick2, TestPhone.makeTone(new File(storage, "fourth.mp3"), 2));
        merger.findViewById(R.id.mergeaudio).performClick();
        waitForConverter(merger);
        assertEquals(4.0, Double.parseDouble(TestPhone.probe(merger.mergedFile)[1]), 0.2);
        // The first merge still lasts 3 seconds after the second run, which shows the new merge
        // did not overwrite it.
        assertEquals(3.0, Double.parseDouble(TestPhone.probe(firstMerge)[1]), 0.2);
    }

    @Test
    public void mergerAsksForTheMissingFile() throws Exception {
        MainActivity merger = Robolectric.setupActivity(MainActivity.class);
        // With no path stored, merging stops at a toast before any work starts. Once pathone is
        // stored, the toast asks for the second file instead.
        merger.findViewById(R.id.mergeaudio).performClick();
        assertEquals("Select file to merge", ShadowToast.getTextOfLatestToast());
        // commit writes the preference at once, so the click below already sees it.
        merger.prefs.edit().putString("pathone", TestPhone.makeTone(new File(storage, "one.mp3"), 1).getPath()).commit();
        merger.findViewById(R.id.mergeaudio).performClick();
        assertEquals("Select 2nd file to merge", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void converterWritesThePickedFileInEachFormat() throws Exception {
        ActivityController<Formateconvert> screen = Robolectric.buildActivity(Formateconvert.class).setup();
        Formateconvert converter = screen.get();
        assertAdPlaced(converter);
        converter.findViewById(R.id.convert).performClick();
        assertEquals("Select file to convert", ShadowToast.getTextOfLatestToast());
        File song = TestPhone.makeTone(new File(storage, "wave.wav"), 1);
        pick(screen, R.id.pick2, song);
        assertEquals(song.getPath(), converter.pathEditText.getText().toString());
        // These are the container names that probe's first field should report for each spinner
        // position. The mp4 family reports one combined name.
        String[] formats = {"mp3", "aac", "mov,mp4,m4a,3gp,3g2,mj2", "asf", "flac", "wav"};
        for (int position = 0; position < formats.length; position++) {
            // paththree is set back to the source wav before every pass, so each format is
            // converted from the same file.
            converter.prefs.edit().putString("paththree", song.getPath()).commit();
            ((Spinner) converter.findViewById(R.id.spinner)).setSelection(position);
            // Idling lets the spinner's selection callback run before convert is clicked.
            shadowOf(Looper.getMainLooper()).idle();
            converter.findViewById(R.id.convert).performClick();
            waitForConverter(converter);
            // The output name is the source's base name plus the lower-cased format name at the
            // same position, inside Converted Files.
            String extension = converter.formatNames[position].toLowerCase();
            assertEquals(formats[position], TestPhone.probe(new File(storage, "Converted Files/wave." + extension))[0]);
        }
    }

    @Test
    public void videoToAudioExtractsFromAFileOrContentUriUnderAFreeName() throws Exception {
        ActivityController<VideotoAudio> screen = Robolectric.buildActivity(VideotoAudio.class).setup();
        VideotoAudio extractor = screen.get();
        extractor.findViewById(R.id.extract).performClick();
        assertEquals("Select file to convert", ShadowToast.getTextOfLatestToast());
        File video = new File(storage, "clip.mp4");
        // TestPhone.run writes a one-second clip that has both video and a sine audio track, so
        // there is real audio to extract.
        TestPhone.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=1:size=64x64:rate=5", "-f", "lavfi",
                "-i", "sine=duration=1", "-shortest", video.getPath());
        extractor.findViewById(R.id.pick).performClick();
        // The pick button opens a chooser, and the test answers it directly with a file Uri, as if
        // the clip had been chosen.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(extractor).getNextStartedActivityForResult().intent.getAction());
        shadowOf(extractor).receiveResult(new Intent(Intent.ACTION_CHOOSER), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        extractor.findViewById(R.id.extract).performClick();
        waitForConverter(extractor);
        assertEquals("mp3", TestPhone.probe(new File(storage, "Extracted Audio/extract_audio.mp3"))[0]);
        assertEquals("Audio extracted Successfully", ShadowToast.getTextOfLatestToast());

        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, video.getPath());
        // The second pass uses a MediaStore content Uri whose DATA column points at the same clip.
        Uri content = extractor.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        shadowOf(extractor).receiveResult(new Intent(Intent.ACTION_CHOOSER), Activity.RESULT_OK, new Intent().setData(content));
        extractor.findViewById(R.id.extract).performClick();
        waitForConverter(extractor);
        // extract_audio.mp3 already exists, so the new output takes the suffix 1.
        assertEquals("mp3", TestPhone.probe(new File(storage, "Extracted Audio/extract_audio1.mp3"))[0]);
    }

    @Test
    public void videoToAudioCopiesAPickThatHasNoPathAndExtractsFromTheCopy() throws Exception {
        VideotoAudio extractor = Robolectric.setupActivity(VideotoAudio.class);
        File video = new File(storage, "clip.mp4");
        TestPhone.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=duration=1", "-c:a", "aac", video.getPath());
        // Three picks give no usable file path: two document Uris from different providers and one
        // plain content Uri.
        Uri[] picks = {DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "msf:42"),
                DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "1234-ABCD:Movies/clip.mp4"),
                Uri.parse("content://com.example.share/clip.mp4")};
        // Only the first two authorities are registered as document providers. The third stays an
        // ordinary content Uri.
        for (int i = 0; i < 2; i++) {
            ProviderInfo provider = new ProviderInfo();
            provider.authority = provider.packageName = provider.name = picks[i].getAuthority();
            shadowOf(extractor.getPackageManager()).addOrUpdateProvider(provider);
            shadowOf(extractor.getPackageManager()).addIntentFilterForProvider(new ComponentName(provider.packageName, provider.name),
                    new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        }
        // The third Uri's cursor reports every column index as -1, so no path can be read from it.
        shadowOf(extractor.getContentResolver()).setCursor(picks[2], new BaseCursor() {
            public boolean moveToFirst() {
                return true;
            }

            public int getColumnIndex(String column) {
                return -1;
            }

            public void close() {
            }
        });
        String[] outputs = {"extract_audio.mp3", "extract_audio1.mp3", "extract_audio2.mp3"};
        for (int i = 0; i < picks.length; i++) {
            // Each pick serves the clip's bytes through the content resolver, because that is the
            // only way left to read it. Since each extraction keeps its output, every name gets
            // the next number.
            shadowOf(extractor.getContentResolver()).registerInputStream(picks[i], new FileInputStream(video));
            // Setting selectedUri and calling extractAudio directly skips the chooser.
            extractor.selectedUri = picks[i];
            extractor.extractAudio();
            waitForConverter(extractor);
            assertEquals("mp3", TestPhone.probe(new File(storage, "Extracted Audio/" + outputs[i]))[0]);
        }
    }

    @Test
    public void aCommandThatFfmpegFailsShowsEachScreensFailure() throws Exception {
        File notAudio = new File(storage, "notes.mp3");
        // A text file with an mp3 name makes every screen's command fail.
        java.nio.file.Files.writeString(notAudio.toPath(), "not audio");
        Formateconvert converter = Robolectric.setupActivity(Formateconvert.class);
        converter.convertFile(notAudio, 1);
        waitForConverter(converter);
        assertEquals("File Converting Failed", ShadowToast.getTextOfLatestToast());

        MainActivity merger = Robolectric.setupActivity(MainActivity.class);
        merger.mergeFiles(notAudio.getPath(), notAudio.getPath());
        waitForConverter(merger);
        assertEquals("Audio Merging Failed", ShadowToast.getTextOfLatestToast());

        VideotoAudio extractor = Robolectric.setupActivity(VideotoAudio.class);
        extractor.selectedUri = Uri.fromFile(notAudio);
        extractor.extractAudio();
        waitForConverter(extractor);
        // The extractor shows Failed, and no success toast appears at any point.
        assertTrue(ShadowToast.showedToast("Failed"));
        assertFalse(ShadowToast.showedToast("Audio extracted Successfully"));
    }
}
