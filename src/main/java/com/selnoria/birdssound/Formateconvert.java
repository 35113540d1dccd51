/*
 * Converts one picked audio file to the format chosen in a spinner and writes the result under
 * "Converted Files" in external storage, with a native ad shown alongside. The picked path lives
 * in the shared preference file "pathhhhhh" under "paththree". onCreate, onResume and the convert
 * click each read it from there, so a path stored while another screen was in front shows up here,
 * and a conversion removes it. The spinner position sets selectedFormat, which convertFile maps to
 * an output extension before it passes an input/output argument list to converter. Progress and
 * failure come back through the callback given to converter, which drives progressDialog and a
 * toast.
 */
package com.selnoria.birdssound;

import a.a.k.l;
import a.a.k.w;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import b.e.a.a.d;
import b.e.a.a.h;
import b.f.b.a.a.k;
import b.f.b.a.a.m.j;
import app.media.core.a5;
import app.media.core.ey1;
import app.media.core.ix1;
import app.media.core.k2;
import app.media.core.ny1;
import app.media.core.sa;
import app.media.core.t4;

import com.selnoria.birdssound.activities.RingdroidSelect2Activity;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.util.Objects;

/**
 * Implements OnItemSelectedListener itself, so the spinner set up in onCreate reports each choice
 * straight to onItemSelected.
 */
public class Formateconvert extends l implements AdapterView.OnItemSelectedListener{
    public j nativeAd;
    /**
     * Starts at 1, the value for spinner position 0 ("Mp3"), so a conversion before any spinner
     * callback still yields mp3.
     */
    public int selectedFormat = 1;
    public ProgressDialog progressDialog;
    public Button pickButton;
    public String selectedPath;
    public ImageView convertButton;
    /**
     * Spinner order: position p becomes format p + 1 in convertFile, so reordering here needs the
     * same change in convertFile's branches.
     */
    public String[] formatNames = {"Mp3", "AAC", "M4A", "WMA", "FLAC", "WAV"};
    /**
     * Set by convertFile; a format outside 1 to 6 matches no branch and leaves the value from the
     * previous call.
     */
    public String outputExtension;
    public EditText pathEditText;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Created in onCreate only while still null, then shared by every convertFile call.
     */
    public d converter;
    /**
     * Derives the output name from the input name and the format, makes sure the output folder
     * exists, then hands converter an argument list and a callback that shows progress and reports
     * failure.
     */
    public void convertFile(final File mediaFile, int format) {
        if (format == 1) {
            outputExtension = "mp3";
        } else if (format == 2) {
            outputExtension = "aac";
        } else if (format == 3) {
            outputExtension = "m4a";
        } else if (format == 4) {
            outputExtension = "wma";
        } else if (format == 5) {
            outputExtension = "flac";
        } else if (format == 6) {
            outputExtension = "wav";
        }
        // The text after the file name's last dot is the input extension, e.g.
        // "/sdcard/Music/song.mp3" gives "mp3".
        String[] mediaFileSplit = mediaFile.getName().split("\\.");
        String extension = mediaFileSplit[mediaFileSplit.length - 1];
        // Drops exactly extension.length() characters from the end and appends the new extension,
        // keeping the dot: "/sdcard/Music/song.mp3" with format 6 gives "/sdcard/Music/song.wav".
        String outputPath = mediaFile.getPath().substring(0, mediaFile.getPath().length() - extension.length()) + outputExtension;
        String outputFileDir = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Converted Files/";
        // Only the file name is kept and placed in the output folder, e.g. "song.wav" becomes
        // "<external storage>/Converted Files/song.wav".
        String outputFileName = outputFileDir + outputPath.substring(outputPath.lastIndexOf("/") + 1);
        File outfileDir = new File(outputFileDir);
        // Created on first use; mkdirs also makes any missing parent folders.
        if (!outfileDir.exists())
        {
            outfileDir.mkdirs();
        }
        File outfile = new File(outputFileName);
        // In ffmpeg's command-line form, which these arguments follow, -y overwrites an existing
        // output, -i names the input, and the output format follows the last argument's extension.
        String[] command = {"-y", "-i", mediaFile.getPath(), outfile.getPath()};
        try {
            converter.a(command, new b.e.a.a.c_2() {
                @Override
                public void H() {
                    progressDialog = new ProgressDialog(Formateconvert.this);
                    progressDialog.setTitle("Processing");
                    progressDialog.setMessage("Started");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }

                @Override
                public void I() {
                    progressDialog.dismiss();

                }

                @Override
                public void b(String message) {
                    progressDialog.setMessage(message);
                }

                @Override
                public void c(String message) {

                }

                @Override
                public void a(String message) {
                    Toast.makeText(Formateconvert.this,"File Converting Failed",Toast.LENGTH_LONG).show();

                }
            });
        } catch (b.e.a.a.l.a_2 e2) {
        }
    }

    /**
     * Handles request code 1 with RESULT_OK by turning the returned content Uri into a file path,
     * then stores and shows it; any other code or result only reaches super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Uri audioUri = data.getData();
                String selectedPathTemp;
                Cursor cursor = null;
                try {
                    String[] filePathColumn = {
                            MediaStore.Audio.Media.DATA};
                    // Get the cursor
                    cursor = getContentResolver().query(audioUri, filePathColumn, null, null, null);
                    // getColumnIndexOrThrow throws IllegalArgumentException if the DATA column is
                    // missing, and the finally block still closes the cursor.
                    int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    cursor.moveToFirst();
                    selectedPathTemp = cursor.getString(columnIndex);
                } finally {
                    // cursor stays null if query threw, so the check keeps finally from throwing
                    // over the original error.
                    if (cursor != null) {
                        cursor.close();

                    }
                }

                selectedPath = selectedPathTemp;
                pathEditText.setText(selectedPath);
                // Same key the convert click reads, so this path is the one converted next.
                prefsEditor.putString("paththree", selectedPath);
                prefsEditor.apply();
                prefsEditor.commit();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The native ad shown last is released with the screen.
        if (nativeAd != null) {
            nativeAd.a();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.convertformate);
        // Started before the rest of setup; the loaded callback needs fl_adplaceholder from the
        // layout set on the line before.
        loadNativeAd();
        Drawable drawable = getResources().getDrawable(R.drawable.topbar);
        // Fails fast with NullPointerException if q() returns null.
        Objects.requireNonNull(Formateconvert.this.q()).a(drawable);

        pickButton = findViewById(R.id.pick2);
        try {
            if (converter == null) {
                converter = d.a(this);
            }
            // If this call throws b_2, the Not Supported dialog appears and its OK closes the
            // screen; the callback's a() also closes the screen, while b() and I() do nothing.
            converter.a(new h() {

                @Override
                public void b() {
                }

                @Override
                public void I() {
                }

                @Override
                public void a() {
                    Formateconvert.this.finish();
                }
            });
        } catch (b.e.a.a.l.b_2 e) {
            showNotSupportedDialog();
        } catch (Exception e2) {
        }
        Spinner spinner = findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(this);
        // Same file name MainActivity opens, so both screens share one set of path keys.
        prefs = getSharedPreferences("pathhhhhh", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.apply();
        prefsEditor.commit();
        ArrayAdapter<String> formatAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, formatNames);
        formatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(formatAdapter);
        // Position 0 is "Mp3", matching selectedFormat's starting value of 1.
        spinner.setSelection(0);
        pathEditText = findViewById(R.id.picked2path);
        // Empty string when nothing has been stored yet or the last conversion removed the key.
        selectedPath = prefs.getString("paththree", "");
        pathEditText.setText(selectedPath);
        // Built here so the converter callbacks have a dialog even before H creates its own.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Processing");
        progressDialog.setCancelable(false);


        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with startActivity, not startActivityForResult, so onActivityResult is
                // not called for it; onResume rereads "paththree" when this screen returns to the
                // front.
                Intent intent = new Intent(Formateconvert.this, RingdroidSelect2Activity.class);
                intent.putExtra("val",3);
                startActivity(intent);
            }
        });

        convertButton = findViewById(R.id.convert);
        convertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the preference rather than selectedPath so a path stored by another screen
                // is used; an empty value gives File(""), whose exists() is false, so the toast
                // shows instead.
                selectedPath = prefs.getString("paththree", "");
                File mediaFile = new File(selectedPath);

                if (mediaFile.exists()) {
                    // The key is removed as soon as convertFile returns, whatever the outcome, so
                    // a second click shows "Select file to convert" until a new path is stored;
                    // pathEditText keeps the old text until onResume.
                    convertFile(mediaFile, selectedFormat);

                    // Only "paththree" is removed; MainActivity's "pathone" and "pathtwo" in the
                    // same file stay.
                    prefsEditor.remove("paththree");
                    prefsEditor.commit();

                } else {

                    Toast.makeText(Formateconvert.this, "Select file to convert", Toast.LENGTH_SHORT).show();
                }
            }
        });
        selectedPath = prefs.getString("paththree", "");
        pathEditText.setText(selectedPath);
    }


    /**
     * Static shortcut that shows the dialog on the given activity, which must be non-null.
     */
    public static void showNotSupportedDialogFor(final Formateconvert activity) {
        activity.showNotSupportedDialog();
    }


    /**
     * Builds one native ad request: the loaded listener, the native ad options and the failure
     * listener are each attached to adLoaderBuilder in their own try, so a RemoteException in one
     * is passed to the log call and the rest still run; building and sending come last.
     */
    public void loadNativeAd() {

        w.b(this, "context cannot be null");
        ny1 adLoaderBuilder = ey1.i.b_4.a(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new sa());

        j.a_2 adLoadedListener = new j.a_2() {
            @Override
            public void a(j ad) {
                // Show the ad.
                if (nativeAd != null) {
                    nativeAd.a();
                }
                nativeAd = ad;
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                // Inflated with no parent; addView below attaches it to the placeholder.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                populateAdView(ad, adView);
                // Clearing first leaves exactly one ad view in the placeholder when a newer ad
                // replaces the shown one.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
                adView.setVisibility(View.VISIBLE);

            }
        };
        try {
            adLoaderBuilder.a(new a5(adLoadedListener));
        } catch (RemoteException e) {
            b.f.b.a.d.p.d.d("Failed to add google native ad listener", e);
        }


        k.a_2 videoOptionsBuilder = new k.a_2();
        videoOptionsBuilder.a = true;
        k videoOptions = videoOptionsBuilder.a();

        // Set the options for native ads.
        b.f.b.a.a.m.c_2.a_2 adOptionsBuilder = new b.f.b.a.a.m.c_2.a_2();
        // The video options travel inside the native ad options attached below.
        adOptionsBuilder.d = videoOptions;
        b.f.b.a.a.m.c_2 adOptions = adOptionsBuilder.a();
        try {
            adLoaderBuilder.a(new k2(adOptions));
        } catch (RemoteException e) {
            b.f.b.a.d.p.d.d("Failed to specify native ad options", e);
        }



        // Create an AdListener to handle events from the AdLoader.
        b.f.b.a.a.b_2 adListener = new b.f.b.a.a.b_2() {
            // Callback for when an ad fails to load.
            @Override
            public void a(int errorCode) {
                // Shows the numeric error code in a toast; the screen keeps working without an ad.
                Toast.makeText(getApplicationContext(),
                        "Failed to load native ad: " + errorCode, Toast.LENGTH_SHORT)
                        .show();
            }


        };
        try {
            adLoaderBuilder.b(new ix1(adListener));
        } catch (RemoteException e) {
            b.f.b.a.d.p.d.d("Failed to set AdListener.", e);
        }

        // If building fails, adLoader stays null and no ad is requested.
        b.f.b.a.a.c_2 adLoader = null;
        try {
            adLoader = new b.f.b.a.a.c_2(this, adLoaderBuilder.M0());
        } catch (RemoteException e) {
            b.f.b.a.d.p.d.c("Failed to build AdLoader.", e);
        }
        b.f.b.a.a.d.a_2 requestBuilder = new b.f.b.a.a.d.a_2();
        if (adLoader != null) {
            adLoader.a(requestBuilder.a());
        }
    }
    /**
     * Registers each asset view of the inflated layout with adView, fills the assets the ad
     * supplies and hides the ones it lacks; setNativeAd is called last, after every asset view is
     * registered and filled.
     */
    public final void populateAdView(j nativeAd, UnifiedNativeAdView adView) {
        // Find the view by their IDs.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());

        // Set other ad assets.
        if (nativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }

        if (nativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.d());
        }

        // The cast requires nativeAd to be a t4 at runtime, else ClassCastException; a null c
        // hides the icon with GONE, which frees its space, while the other missing assets use
        // INVISIBLE and keep theirs.
        if (((t4)nativeAd).c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(((t4)nativeAd).c.b_4);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.f() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.f());
        }

        if (nativeAd.h() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.h());
        }

        // g() returns a boxed number; floatValue turns it into the float the RatingBar takes.
        if (nativeAd.g() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.g().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

        b.f.b.a.a.j videoController = nativeAd.i();

        if (videoController.a()) {
            videoController.a(new b.f.b.a.a.j.a_2() {
                @Override
                public void a() {
                }
            });
        }
    }
    /**
     * Not cancelable, so the OK button, which finishes the activity, is the only way out of the
     * dialog.
     */
    public final void showNotSupportedDialog() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Not Supported")
                .setMessage("Device Not Supported")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                Formateconvert.this.finish();
                            }
                        })
                .create()
                .show();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

      // Positions 0 to 5 map to formats 1 to 6, e.g. "FLAC" at position 4 gives 5, which
      // convertFile turns into "flac".
      selectedFormat = position + 1;
    }

    /**
     * Keeps the last chosen format when the selection disappears.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    @Override
    public void onResume() {
        // Runs after onCreate and on every return to the front, so the field shows what
        // "paththree" holds now, e.g. empty after a conversion removed it.
        selectedPath = prefs.getString("paththree", "");
        pathEditText.setText(selectedPath);
        super.onResume();
    }
}
