/*
 * Lets the user choose a video through a system chooser and preview it in a VideoView. On request,
 * it passes the converter an argument list naming that video and a new MP3 file in an "Extracted
 * Audio" folder on external storage. onCreate sets up the converter and wires the two buttons.
 * pickVideo starts the chooser, onActivityResult stores the chosen URI in selectedUri and starts
 * the preview, and extractAudio reads selectedUri, so a pick must come before extraction.
 * extractAudio turns the URI into a file path through getDataColumn or a cache copy before
 * building the argument list.
 */
package com.selnoria.birdssound;

import a.a.k.l;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import app.audio.tools.BinaryLoadHandler;
import app.audio.tools.ExtractionHandler;
import b.e.a.a.d;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

public class VideotoAudio extends l {
    private static final int GALLERY_REQUEST = 3;

    /**
     * Null until a pick returns RESULT_OK; the extract button checks it before calling
     * extractAudio.
     */
    public Uri selectedUri;
    public ImageView pickButton;
    public ImageView extractButton;
    public VideoView videoView;
    public ProgressDialog progressDialog;
    public d converter;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pickedvideo);
        Objects.requireNonNull(q()).a(getResources().getDrawable(R.drawable.topbar));
        ((AdView) findViewById(R.id.adView)).a(new b.f.b.a.a.d.a_2().a());
        this.pickButton = findViewById(R.id.pick);
        this.videoView = findViewById(R.id.videoview);
        try {
            // The converter is created only if this activity does not hold one yet; the handler
            // load below runs on every onCreate.
            if (this.converter == null) {
                this.converter = d.a(this);
            }
            this.converter.a(new BinaryLoadHandler(this));
        } catch (b.e.a.a.l.b_2 e) {
            // This type of setup failure shows a dialog that closes the activity; any other
            // exception is ignored and the screen stays usable.
            showUnsupportedDialog();
        } catch (Exception unused) {
        }
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setTitle("Processing");
        this.progressDialog.setCancelable(false);
        this.pickButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VideotoAudio.this.pickVideo();
            }
        });
        this.extractButton = findViewById(R.id.extract);
        this.extractButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Without a selection there is nothing to resolve, so the user gets a toast
                // instead of a conversion.
                if (VideotoAudio.this.selectedUri != null) {
                    VideotoAudio.this.extractAudio();
                } else {
                    Toast.makeText(VideotoAudio.this, "Select file to convert", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public final void extractAudio() {
        // mkdirs is called only when the folder is missing, and its result is not checked.
        File outputDir = new File(Environment.getExternalStorageDirectory() + "/Extracted Audio");
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }

        // Stays null when the URI kind is unrecognized or a lookup finds no path; the pick is then
        // copied into the cache below.
        String inputPath = null;
        Uri contentUri = null;
        // Resolve a filesystem path for the selected video
        Uri uri = this.selectedUri;
        if (DocumentsContract.isDocumentUri(this, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                // A document id such as "primary:Movies/clip.mp4" maps to the external storage
                // directory plus "/Movies/clip.mp4"; ids on any other volume leave the path null.
                if ("primary".equalsIgnoreCase(split[0])) {
                    inputPath = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority()) && TextUtils.isDigitsOnly(DocumentsContract.getDocumentId(uri))) {
                String documentId = DocumentsContract.getDocumentId(uri);
                // Only numeric download document ids are looked up here; others, such as
                // "msf:42" or "raw:/path", leave the path null.
                uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                inputPath = getDataColumn(this, uri, null, null);
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // An id such as "video:123" selects the video collection and queries it for the
                // row with _id 123.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // An unknown prefix leaves contentUri null, so the query runs against a null URI.
                inputPath = getDataColumn(this, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Plain content URIs are queried directly; a provider without a "_data" column yields
            // null and falls through to the copy.
            inputPath = getDataColumn(this, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            inputPath = uri.getPath();
        }
        // A pick with no file path behind it is copied into the cache, and the encoder reads the copy.
        if (inputPath == null) {
            // The copy always uses the same name, so each conversion from a pathless pick
            // overwrites the previous copy.
            File copy = new File(getCacheDir(), "picked_video");
            try (InputStream in = getContentResolver().openInputStream(this.selectedUri); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                inputPath = copy.getPath();
            } catch (Exception e) {
                // A failed open or copy stops here, and the converter is not called.
                Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Pick an output file name that does not exist yet
        File outputFile = new File(outputDir, "extract_audio.mp3");
        int number = 0;
        // With extract_audio.mp3 and extract_audio1.mp3 already present, the loop ends at
        // extract_audio2.mp3, so earlier results are kept.
        while (outputFile.exists()) {
            number++;
            outputFile = new File(outputDir, "extract_audio" + number + ".mp3");
        }
        // The list gives the input path after "-i", then options for no video, 44100 sample rate,
        // two channels, 256k bitrate and mp3 format, with the new output path last.
        String[] command = {"-y", "-i", inputPath, "-vn", "-ar", "44100", "-ac", "2", "-b:a", "256k", "-f", "mp3", outputFile.getAbsolutePath()};
        try {
            // The handler receives the progress and results of the run; this type of exception
            // from starting it is ignored without any message.
            this.converter.a(command, new ExtractionHandler(this));
        } catch (b.e.a.a.l.a_2 unused) {
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only handles results from the picker started in pickVideo, and only RESULT_OK.
        if (requestCode == GALLERY_REQUEST && resultCode == RESULT_OK) {
            this.selectedUri = data.getData();
            this.videoView.setVideoURI(this.selectedUri);
            final MediaController mediaController = new MediaController(this);
            this.videoView.setMediaController(mediaController);
            mediaController.setAnchorView(this.videoView);
            // Playback starts only after the video is prepared, and the controls are shown at that
            // point.
            this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    VideotoAudio.this.videoView.start();
                    mediaController.show();
                }
            });
        }
        // The superclass is called for every result, including those this method ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void pickVideo() {
        try {
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // The request code is the one that onActivityResult checks; an exception while
            // starting the chooser is ignored.
            startActivityForResult(Intent.createChooser(intent, "Select Video"), GALLERY_REQUEST);
        } catch (Exception unused) {
        }
    }

    public void onPause() {
        // pause is called only when the VideoView reports that it can pause.
        if (this.videoView.canPause()) {
            this.videoView.pause();
        }
        super.onPause();
    }

    public void onResume() {
        // This runs on every resume, including the first, before any video has been chosen.
        this.videoView.resume();
        super.onResume();
    }

    public void onStop() {
        // Stopping releases the playback, so a video picked earlier is not replayed by the resume
        // above after the activity is stopped.
        this.videoView.stopPlayback();
        super.onStop();
    }

    public final void showUnsupportedDialog() {
        // The dialog cannot be dismissed by back or by touching outside it, so OK, which finishes
        // the activity, is the only way out.
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Not Supported").setMessage("Device Not Supported").setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                VideotoAudio.this.finish();
            }
        }).create().show();
    }

    /**
     * Returns the "_data" column of the first matching row, or null when the query returns
     * nothing or has no such column; the cursor is closed on every path.
     */
    public final String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = "_data";
        Cursor cursor = null;
        String path;

        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            // A missing column is checked with getColumnIndex first, so getColumnIndexOrThrow
            // below is reached only when the column exists.
            if (cursor == null || !cursor.moveToFirst() || cursor.getColumnIndex(column) < 0) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
            path = cursor.getString(cursor.getColumnIndexOrThrow(column));
        } catch (Throwable e) {
            if (cursor != null) {
                cursor.close();
            }
            throw e;
        }
        cursor.close();
        return path;
    }

    /**
     * Static forwarders that let code outside the instance start the chooser or show the
     * unsupported dialog.
     */
    public static void onPickClicked(VideotoAudio activity) {
        activity.pickVideo();

    }

    public static void handleUnsupported(VideotoAudio activity) {
        activity.showUnsupportedDialog();
    }
}
