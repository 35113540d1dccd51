package com.selnoria.birdssound;

import a.a.k.l;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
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

    public Uri selectedUri;
    public ImageView pickButton;
    public ImageView extractButton;
    public VideoView videoView;
    public ProgressDialog progressDialog;
    public d converter;

    public VideotoAudio() {
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pickedvideo);
        Objects.requireNonNull(q()).a(getResources().getDrawable(R.drawable.topbar));
        ((AdView) findViewById(R.id.adView)).a(new b.f.b.a.a.d.a_2().a());
        this.pickButton = (ImageView) findViewById(R.id.pick);
        this.videoView = (VideoView) findViewById(R.id.videoview);
        try {
            if (this.converter == null) {
                this.converter = d.a(this);
            }
            d converter2 = this.converter;
            BinaryLoadHandler loadHandler = new BinaryLoadHandler(this);
            converter2.a(loadHandler);
        } catch (b.e.a.a.l.b_2 e2) {
            showUnsupportedDialog();
        } catch (Exception unused) {
        }
        this.progressDialog = new ProgressDialog(this);
        ProgressDialog progressDialog2 = this.progressDialog;
        progressDialog2.setTitle("Processing");
        progressDialog2.setCancelable(false);
        this.pickButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VideotoAudio.this.pickVideo();
            }
        });
        this.extractButton = (ImageView) findViewById(R.id.extract);
        this.extractButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (VideotoAudio.this.selectedUri != null) {
                    VideotoAudio.this.extractAudio();
                } else {
                    Toast.makeText(VideotoAudio.this, "Select file to convert", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public final void extractAudio() {
        String str = "/Extracted Audio";
        // Output directory under external storage root; created once here so the encoder can write
        // into it. mkdirs failure is not checked.
        File file = new File(Environment.getExternalStorageDirectory() + str);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Stays null when the URI kind is unrecognized or a lookup finds no path; the pick is then
        // copied into the cache below.
        String str23 = null;
        String str24 = "com.android.externalstorage.documents";
        String str4 = "com.android.providers.downloads.documents";
        String str5 = "com.android.providers.media.documents";
        Uri uri = null;
            // Resolve a filesystem path for the selected video
            Uri uri3 = this.selectedUri;
            boolean z = DocumentsContract.isDocumentUri(this, uri3);
            if (z) {
                // External storage document ids look like "volume:relative/path"; only the
                // "primary" volume is mapped to a path, other volumes leave the path null.
                if (str24.equals(uri3.getAuthority())) {
                    String[] split = DocumentsContract.getDocumentId(uri3).split(":");
                    String str7 = split[0];
                    if ("primary".equalsIgnoreCase(str7)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(Environment.getExternalStorageDirectory());
                        sb.append("/");
                        sb.append(split[1]);
                        str23 = sb.toString();
                    }
                } else if (str4.equals(uri3.getAuthority()) && TextUtils.isDigitsOnly(DocumentsContract.getDocumentId(uri3))) {
                    String documentId = DocumentsContract.getDocumentId(uri3);
                    Uri str6 = Uri.parse("content://downloads/public_downloads");

                    // Only numeric download document ids are looked up here; others, such as
                    // "msf:42" or "raw:/path", leave the path null.
                    Uri uri4 = ContentUris.withAppendedId(str6, Long.valueOf(documentId).longValue());
                    uri3 = uri4;
                    str23 = getDataColumn(this, uri3, null, null);
                } else if (str5.equals(uri3.getAuthority())) {
                    // Media document ids look like "video:123": the prefix picks the MediaStore
                    // table and the suffix is the row _id.
                    String[] split2 = DocumentsContract.getDocumentId(uri3).split(":");
                    String str11 = split2[0];
                    if ("image".equals(str11)) {
                        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(str11)) {
                        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(str11)) {
                        uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    String str12 = "_id=?";
                    // An unknown prefix leaves uri null, so the query runs against a null URI.
                    str23 = getDataColumn(this, uri, str12, new String[]{split2[1]});
                }
            } else if ("content".equalsIgnoreCase(uri3.getScheme())) {
                str23 = getDataColumn(this, uri3, null, null);
            } else if ("file".equalsIgnoreCase(uri3.getScheme())) {
                str23 = uri3.getPath();
            }
        // A pick with no file path behind it is copied into the cache, and the encoder reads the copy.
        if (str23 == null) {
            File copy = new File(getCacheDir(), "picked_video");
            try (InputStream in = getContentResolver().openInputStream(this.selectedUri); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                str23 = copy.getPath();
            } catch (Exception e) {
                Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Pick an output file name that does not exist yet
        StringBuilder sb2 = new StringBuilder();
        sb2.append(Environment.getExternalStorageDirectory());
        sb2.append(str);
        // The first candidate is built from the storage path string while later ones use the File
        // object; both name the same directory.
        File file2 = new File(sb2.toString(), "extract_audio" + ".mp3");
        int i2 = 0;
        // Appends an increasing counter until a free name is found, e.g. extract_audio.mp3,
        // extract_audio1.mp3, extract_audio2.mp3.
        while (file2.exists()) {
            i2++;
            StringBuilder sb3 = new StringBuilder();
            sb3.append("extract_audio");
            sb3.append(i2);
            sb3.append(".mp3");
            file2 = new File(file, sb3.toString());
        }
        String str16 = "256k";
        String str17 = "2";
        String str18 = "44100";
        // Encoder arguments: overwrite output, drop the video stream, resample to 44100 Hz stereo
        // at 256 kbit/s, MP3 container.
        String[] strArr = {"-y", "-i", str23, "-vn", "-ar", str18, "-ac", str17, "-b:a", str16, "-f", "mp3", file2.getAbsolutePath()};
        try {
            // Runs asynchronously; progress and completion are reported to ExtractionHandler, not
            // returned here.
            this.converter.a(strArr, new ExtractionHandler(this));
        } catch (b.e.a.a.l.a_2 unused) {
        }
    }

    public void onActivityResult(int i, int i2, Intent intent) {
        // Only handles results from the picker started in pickVideo, and only RESULT_OK (-1).
        if (i == GALLERY_REQUEST && i2 == -1) {
            Uri data = intent.getData();
            this.selectedUri = data;
            this.videoView.setVideoURI(data);
            final MediaController mediaController = new MediaController(this);
            this.videoView.setMediaController(mediaController);
            mediaController.setAnchorView(this.videoView);
            // Playback and controller display wait for preparation; starting before that would
            // fail on an unprepared player.
            this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    VideotoAudio.this.videoView.start();
                    mediaController.show();
                }
            });
        }
        super.onActivityResult(i, i2, intent);
    }

    public final void pickVideo() {
        try {
            Intent intent = new Intent();
            intent.setType("video/*");
            String str = "android.intent.action.GET_CONTENT";
            intent.setAction(str);
            // Request code 3 must match GALLERY_REQUEST checked in onActivityResult.
            startActivityForResult(Intent.createChooser(intent, "Select Video"), 3);
        } catch (Exception unused) {
        }
    }

    public void onPause() {
        if (this.videoView.canPause()) {
            this.videoView.pause();
        }
        super.onPause();
    }

    public void onResume() {
        // Resumes playback after onPause paused it; with no video set this has nothing to resume.
        this.videoView.resume();
        super.onResume();
    }

    public void onStop() {
        this.videoView.stopPlayback();
        super.onStop();
    }

    public final void showUnsupportedDialog() {
        // Dismissing finishes the activity, since extraction cannot run without the encoder
        // binary.
        new AlertDialog.Builder(this).setIcon(17301543).setTitle("Not Supported").setMessage("Device Not Supported").setCancelable(false).setPositiveButton(17039370, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                VideotoAudio.this.finish();
            }
        }).create().show();
    }

    /**
     * Returns the "_data" column of the first matching row, or null when the query returns
     * nothing or has no such column; the cursor is closed on every path.
     */
    public final String getDataColumn(Context context, Uri uri, String str, String[] strArr) {
        String str2 = "_data";
        Cursor query = null;
        String string;

        try {
            ContentResolver contentResolver = context.getContentResolver();
            String[] strArr2 = {str2};
            query = contentResolver.query(uri, strArr2, str, strArr, null);
            if (query == null || !query.moveToFirst() || query.getColumnIndex(str2) < 0) {
                if (query != null) {
                    query.close();
                }
                return null;
            }
            int column_index = query.getColumnIndexOrThrow(str2);
            string = query.getString(column_index);
        } catch (Throwable th) {
            if (query != null) {
                query.close();
            }
            throw th;
        }
        query.close();
        return string;
    }

    public static void onPickClicked(VideotoAudio activity) {
        activity.pickVideo();

    }

    public static void handleUnsupported(VideotoAudio activity) {
        activity.showUnsupportedDialog();
    }
}
