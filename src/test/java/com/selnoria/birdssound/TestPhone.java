package com.selnoria.birdssound;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

/**
 * Sets Robolectric up as the phone the app was written for: a legacy MediaStore that keeps rows by
 * `_data`, and media tracks that the extractor and a PCM decoder hand on.
 */
public class TestPhone {
    /**
     * Both the MediaStore helpers and the pass-through decoder are keyed on this one type, so
     * tracks added here are decoded by the codec that install() registers.
     */
    public static final String MIME = "audio/mpeg";

    /** The legacy MediaStore provider: one SQLite table for every volume, with the columns the app uses. */
    public static class LegacyMediaProvider extends ContentProvider {
        public SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so each provider starts with an empty
            // table.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, artist TEXT,"
                    + " album TEXT, _size INTEGER, mime_type TEXT, duration INTEGER, is_music INTEGER, is_alarm INTEGER,"
                    + " is_notification INTEGER, is_ringtone INTEGER)");
            return true;
        }

        public String where(Uri uri, String selection) {
            // A table URI such as external/audio/media has three path segments, and a row URI adds
            // the id as a fourth. Only then is the query narrowed to that row, with the text id
            // cast so it compares as a number.
            String where = uri.getPathSegments().size() > 3 ? "_id = CAST(? AS INTEGER)" : null;
            // The caller's selection is bracketed so that an OR inside it cannot slip outside the
            // row's _id condition.
            return selection == null ? where : where == null ? selection : where + " AND (" + selection + ")";
        }

        public String[] args(Uri uri, String[] args) {
            if (uri.getPathSegments().size() <= 3) {
                return args;
            }
            // The id goes first among the arguments because its "?" comes first in where().
            List<String> all = new ArrayList<>(List.of(uri.getLastPathSegment()));
            all.addAll(Arrays.asList(args == null ? new String[0] : args));
            return all.toArray(new String[0]);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("files", projection, where(uri, selection), args(uri, args), null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Uri row = ContentUris.withAppendedId(uri, db.insert("files", null, values));
            // Observers of the table are told of the new row so lists built on it can query again.
            getContext().getContentResolver().notifyChange(uri, null);
            return row;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int count = db.delete("files", where(uri, selection), args(uri, args));
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("files", values, where(uri, selection), args(uri, args));
        }

        @Override
        public String getType(Uri uri) {
            // On a row URI this gives that row's stored type. On a table URI it gives the first
            // row's type, or null when the table is empty.
            try (Cursor row = query(uri, new String[] {"mime_type"}, null, null, null)) {
                return row.moveToFirst() ? row.getString(0) : null;
            }
        }
    }

    public static LegacyMediaProvider install() {
        // The decoder copies each input buffer to its output unchanged, so what comes out decoded
        // is the PCM given to addTrack.
        ShadowMediaCodec.addDecoder(MIME, new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        // Registered under the "media" authority, so MediaStore URIs resolve to this provider.
        return Robolectric.setupContentProvider(LegacyMediaProvider.class, "media");
    }

    /** Registers the file in MediaStore as a song with this title and artist. */
    public static void addSong(String title, String artist, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, file.getPath());
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Little-endian 16-bit mono PCM of a tone. */
    public static byte[] tone(int sampleRate, double seconds) {
        // Two bytes per sample. For example, 8000 Hz for 2 s gives 16000 samples, which is 32000
        // bytes.
        ByteBuffer pcm = ByteBuffer.allocate((int) (sampleRate * seconds) * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; pcm.hasRemaining(); i++) {
            // A 440 Hz sine at amplitude 8000, well inside the 16-bit range.
            pcm.putShort((short) (8000 * Math.sin(i * 2 * Math.PI * 440 / sampleRate)));
        }
        return pcm.array();
    }

    /** Makes the extractor find one mono audio track of this PCM at path. */
    public static void addTrack(String path, byte[] pcm, int sampleRate) {
        MediaFormat format = MediaFormat.createAudioFormat(MIME, sampleRate, 1);
        // Duration in microseconds. For example, 32000 bytes are 16000 samples, and at 8000 Hz
        // that is 2,000,000 µs.
        format.setLong(MediaFormat.KEY_DURATION, pcm.length / 2 * 1000000L / sampleRate);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, pcm);
    }

    /** Runs Debian's ffmpeg (or, as "ffprobe", its prober) and gives what it printed. */
    public static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // The output is read to its end before waitFor(), so a full pipe cannot stall the process.
        // Error output is merged into it, so errors come back as the result.
        String output = new String(process.getInputStream().readAllBytes()).trim();
        process.waitFor();
        return output;
    }

    /** A tone of these seconds made by ffmpeg into the file, whose extension gives the format. */
    public static File makeTone(File file, int seconds) throws Exception {
        // -y overwrites an existing file, and -v error keeps ffmpeg silent unless something fails.
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, file.getPath());
        return file;
    }

    /** The file's container format and duration in seconds, as ffprobe reads them. */
    public static String[] probe(File file) throws Exception {
        // nk=1 prints bare values, one per line, so the split gives one entry per field.
        return run("ffprobe", "-v", "error", "-show_entries", "format=format_name,duration", "-of", "default=nw=1:nk=1", file.getPath()).split("\n");
    }

    /** Runs the main looper until the condition holds, while background threads work. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // This gives up after 1500 rounds of 10 ms, about 15 s, without failing. Callers assert
        // the condition afterwards.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle delivers anything posted in the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
