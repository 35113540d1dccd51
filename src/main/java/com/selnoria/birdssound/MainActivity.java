/*
 * Merges two picked audio files end to end into one MP3 under "Merged Audio" in external storage,
 * with a native ad shown alongside. The two paths are kept in the shared preference file
 * "pathhhhhh" under "pathone" and "pathtwo"; onActivityResult writes them, and onCreate, onResume
 * and the merge click read them back into the two text fields. The merge click checks that both
 * files exist before mergeFiles builds the argument list and hands it to the ffmpeg object with a
 * callback that drives progressDialog and clears both keys. The ad code follows the same steps as
 * in Formateconvert.
 */
package com.selnoria.birdssound;

import a.a.k.l;
import a.a.k.w;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import b.e.a.a.h;
import b.e.a.a.l.a_2;
import b.f.b.a.a.k;
import b.f.b.a.a.m.j;
import b.f.b.a.d.p.d;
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

public class MainActivity extends l {

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public String pathOne, pathTwo;
    public Button pickOneButton, pickTwoButton;
    public ImageView mergeButton;
    public String[] mergeCommand;
    public ProgressDialog progressDialog;
    /**
     * mergedDir is set by the instance initializer below and created in onCreate; mergedFile is
     * replaced by each merge.
     */
    public File mergedFile, mergedDir;
    public EditText pathOneView, pathTwoView;


    {
        // Runs before onCreate, so the folder path is ready for the mkdirs check there.
        mergedDir = new File(Environment.getExternalStorageDirectory() + "/Merged Audio");
    }

    /**
     * Returns the DATA column from the first row of the cursor for audioUri; finally closes the
     * cursor even when reading throws, and the null check covers a query that threw before
     * assigning it. Exceptions reach the caller.
     */
    public static String getPathFromUri(Context context, Uri audioUri) {
        Cursor cursor = null;
        String path;
        try {
            String[] filePathColumn = {MediaStore.Audio.Media.DATA};
            // Get the cursor
            cursor = context.getContentResolver().query(audioUri, filePathColumn, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
            cursor.moveToFirst();
            path = cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    public j nativeAd;

    /**
     * Builds a timestamp-named output file and the argument list, then hands both to the ffmpeg
     * object; any Exception thrown while doing so is logged under "NotException_" instead of
     * reaching the click handler.
     */
    public void mergeFiles(String pathOne, String pathTwo) {
        try {

            // "concat:" joins the inputs end to end and "-c copy" keeps the streams without
            // re-encoding; "-y" overwrites mergedFile if it already exists. Each merge gets its own
            // name, e.g. "merged_file_1700000000000.mp3".
            mergedFile =
                    new File(Environment.getExternalStorageDirectory() + "/Merged Audio/" + String.format("merged_file_%s.mp3", System.currentTimeMillis()));
            // With pathOne "/sdcard/a.mp3" and pathTwo "/sdcard/b.mp3", the input argument is
            // "concat:/sdcard/a.mp3|/sdcard/b.mp3".
            mergeCommand = new String[]{"-y", "-i", "concat:" + pathOne + "|" + pathTwo, "-c", "copy", mergedFile.toString()};

            b.e.a.a.d ffmpeg = b.e.a.a.d.a(this);

            try {
                ffmpeg.a(mergeCommand, new b.e.a.a.c_2() {


                    @Override
                    public void b(String message) {

                        // progressDialog comes from onCreate, so it exists even if b runs before H
                        // shows it.
                        progressDialog.setMessage(message);

                    }

                    @Override
                    public void c(String message) {
                    }

                    @Override
                    public void a(String message) {
                        Toast.makeText(MainActivity.this, "Audio Merging Failed", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void H() {
                        // Both merge paths are emptied once a merge starts; Formateconvert's
                        // "paththree" in the same file stays.
                        prefsEditor.remove("pathone").remove("pathtwo");
                        prefsEditor.commit();
                        // The fields pathOne and pathTwo and the two text fields keep the old
                        // paths until onResume or the next click rereads the cleared keys.
                        progressDialog.setMessage("Started");
                        progressDialog.show();
                    }

                    @Override
                    public void I() {
                        progressDialog.dismiss();

                    }
                });
            } catch (a_2 e2) {
            }
        } catch (Exception e) {
            Log.d("NotException_", e.getMessage());
        }

    }

    /**
     * Request code 1 fills the first path and 2 the second, each only on RESULT_OK; each path is
     * shown and stored under its own key, and every request still reaches super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Uri audioUri = data.getData();
                pathOne = getPathFromUri(MainActivity.this, audioUri);
                pathOneView.setText(pathOne);
                prefsEditor.putString("pathone", pathOne);
                prefsEditor.apply();
                prefsEditor.commit();
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                Uri audioUri = data.getData();
                pathTwo = getPathFromUri(MainActivity.this, audioUri);
                pathTwoView.setText(pathTwo);

                prefsEditor.putString("pathtwo", pathTwo);
                prefsEditor.apply();
                prefsEditor.commit();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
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
        setContentView(R.layout.activity_main);
        loadNativeAd();
        Drawable drawable = getResources().getDrawable(R.drawable.topbar);
        Objects.requireNonNull(MainActivity.this.q()).a(drawable);

        progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setTitle("Processing");
        progressDialog.setCancelable(false);
        // mergeFiles writes into this folder, so it is created here on first launch, along with
        // any missing parents.
        if (!mergedDir.exists()) {
            mergedDir.mkdirs();
        }
        // Same file as Formateconvert, which keeps "paththree" beside the two keys used here.
        prefs = getSharedPreferences("pathhhhhh", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.apply();
        prefsEditor.commit();

        pickOneButton = findViewById(R.id.pick1);
        pickTwoButton = findViewById(R.id.pick2);
        pathOneView = findViewById(R.id.picked1path);
        pathTwoView = findViewById(R.id.picked2path);
        mergeButton = findViewById(R.id.mergeaudio);
        // Empty strings when nothing has been stored or a merge has cleared the keys.
        pathOne = prefs.getString("pathone", "");
        pathTwo = prefs.getString("pathtwo", "");
        pathOneView.setText(pathOne);
        pathTwoView.setText(pathTwo);
        
        final b.e.a.a.d ffmpeg = b.e.a.a.d.a(this);
        try {
            // All three callbacks are empty; only a thrown b_2 has an effect, a toast, and unlike
            // Formateconvert the screen stays open.
            ffmpeg.a(new h() {

                @Override
                public void a() {

                }

                @Override
                public void I() {


                }

                @Override
                public void b() {
                }
            });
        } catch (b.e.a.a.l.b_2 e) {
            Toast.makeText(this, "Device Not Supported", Toast.LENGTH_SHORT).show();
        }
        pickOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker opened with "val" 1 here and 2 for the second button; neither uses
                // startActivityForResult, so onActivityResult is not called for them and onResume
                // rereads the keys instead.
                Intent intent = new Intent(MainActivity.this, RingdroidSelect2Activity.class);
                intent.putExtra("val",1);
                startActivity(intent);
            }
        });

        pickTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, RingdroidSelect2Activity.class);
                intent.putExtra("val",2);
                startActivity(intent);
            }
        });

        mergeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reread from preferences so paths stored while another screen was in front are
                // used; both text fields are refreshed before the checks.
                pathOne = prefs.getString("pathone", "");
                pathTwo = prefs.getString("pathtwo", "");
                pathOneView.setText(pathOne);
                pathTwoView.setText(pathTwo);
                File mediaFileone = new File(pathOne);
                File mediaFiletwo = new File(pathTwo);
                // The first file is checked first, so if both are missing only "Select file to
                // merge" is shown, e.g. pathOne "" fails exists() whatever pathTwo holds.
                if (mediaFileone.exists()) {
                    if (mediaFiletwo.exists()) {
                        mergeFiles(pathOne, pathTwo);
                    } else {
                        Toast.makeText(MainActivity.this, "Select 2nd file to merge", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Select file to merge", Toast.LENGTH_SHORT).show();
                }
            }

        });

    }
    /**
     * Same steps as Formateconvert.loadNativeAd: the loaded listener, the native ad options and
     * the failure listener are attached to adLoaderBuilder one by one, each RemoteException goes
     * to d.d, and a request is sent only if the loader was built.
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
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                populateAdView(ad, adView);
                // removeAllViews keeps a single ad view in fl_adplaceholder when a newer ad
                // replaces the shown one.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
                adView.setVisibility(View.VISIBLE);

            }
        };
        try {
            adLoaderBuilder.a(new a5(adLoadedListener));
        } catch (RemoteException e) {
            d.d("Failed to add google native ad listener", e);
        }


        k.a_2 videoOptionsBuilder = new k.a_2();
        videoOptionsBuilder.a = true;
        k videoOptions = videoOptionsBuilder.a();

        // Set the options for native ads.
        b.f.b.a.a.m.c_2.a_2 adOptionsBuilder = new b.f.b.a.a.m.c_2.a_2();
        adOptionsBuilder.d = videoOptions;
        b.f.b.a.a.m.c_2 adOptions = adOptionsBuilder.a();
        try {
            adLoaderBuilder.a(new k2(adOptions));
        } catch (RemoteException e) {
            d.d("Failed to specify native ad options", e);
        }



        // Create an AdListener to handle events from the AdLoader.
        b.f.b.a.a.b_2 adListener = new b.f.b.a.a.b_2() {
            // Callback for when an ad fails to load.
            @Override
            public void a(int errorCode) {
                // The error code goes into the toast; nothing else changes, so the merge screen
                // works without an ad.
                Toast.makeText(getApplicationContext(),
                        "Failed to load native ad: " + errorCode, Toast.LENGTH_SHORT)
                        .show();
            }


        };
        try {
            adLoaderBuilder.b(new ix1(adListener));
        } catch (RemoteException e) {
            d.d("Failed to set AdListener.", e);
        }

        // If building fails, adLoader stays null and no ad is requested.
        b.f.b.a.a.c_2 adLoader = null;
        try {
            adLoader = new b.f.b.a.a.c_2(this, adLoaderBuilder.M0());
        } catch (RemoteException e) {
            d.c("Failed to build AdLoader.", e);
        }
        b.f.b.a.a.d.a_2 requestBuilder = new b.f.b.a.a.d.a_2();
        if (adLoader != null) {
            adLoader.a(requestBuilder.a());
        }
    }
    /**
     * Wires the nine asset views of ad_unified to adView, fills each asset the ad supplies and
     * hides each one it lacks, then attaches the ad with setNativeAd.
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

        // The cast requires a t4 at runtime, else ClassCastException; a missing icon uses GONE so
        // it takes no space, while the other missing assets use INVISIBLE and keep theirs.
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

        // g() gives a boxed number; floatValue converts it for the RatingBar.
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
    @Override
    public void onResume() {
        // Runs after onCreate and whenever the screen returns to the front, so the fields reflect
        // the keys now stored, e.g. both empty after a merge has started.
        pathOne = prefs.getString("pathone", "");
        pathTwo = prefs.getString("pathtwo", "");
        pathOneView.setText(pathOne);
        pathTwoView.setText(pathTwo);
        super.onResume();
    }
}
