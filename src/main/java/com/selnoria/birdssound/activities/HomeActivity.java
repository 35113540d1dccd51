/*
 * Runs the home screen. onCreate sets the layout, asks for any missing storage, audio and contact
 * permissions, starts the native ad load and requests the banner in adView. loadNativeAds
 * registers a callback that keeps the newest ad in nativeAd, fills a newly inflated view through
 * populateNativeAdView and puts it in the placeholder; onDestroy releases whatever nativeAd holds.
 * The click handlers open the tool screens, and four of them share clickCount, while
 * onRequestPermissionsResult opens a screen once a storage request it recognizes is granted.
 */
package com.selnoria.birdssound.activities;

import a.a.k.k;
import a.a.k.l;
import a.a.k.w;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import b.f.b.a.a.d;
import b.f.b.a.a.m.j;
import app.media.core.a5;
import app.media.core.ey1;
import app.media.core.ix1;
import app.media.core.k2;
import app.media.core.ny1;
import app.media.core.sa;
import app.media.core.t4;

import com.selnoria.birdssound.Formateconvert;
import com.selnoria.birdssound.MainActivity;
import com.selnoria.birdssound.R;
import com.selnoria.birdssound.VideotoAudio;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.Objects;

public class HomeActivity extends l {

    /**
     * Request code for the startup permission request in onCreate; onRequestPermissionsResult has
     * no case for 1, so that result reaches default and opens nothing.
     */
    public int permissionRequestCode = 1;

    /**
     * Shared by GoToAudioCutter, GoToEqualizer, GotoMoreaudiomerger and Gotoformatechanger. In the
     * normal path each click adds one, and on reaching 2 the count is reset to 0 and
     * b.b.a.l.a_2.b().a() is called, so counted clicks 2, 4, 6 and so on make that call.
     */
    public int clickCount = 0;

    // Native Ad start

    public j nativeAd;

    /**
     * Registers each asset view from the ad_unified layout on adView, then copies each value from
     * nativeAd into its view. The registration must come first, because the get*View() calls below
     * read back the views set here.
     */
    public final void populateNativeAdView(j nativeAd,
                                      UnifiedNativeAdView adView) {
        // Set the media view.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());

        // Optional assets are checked before displaying them and hidden when missing.
        if (nativeAd.c() == null) {
            // INVISIBLE keeps the empty view's space in the layout; only the icon below uses GONE,
            // which collapses its space.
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

        // Unlike the other assets, the icon is read by casting nativeAd to t4 and checking its
        // field c; the drawable comes from c.b_4, and the cast throws ClassCastException if
        // nativeAd is not a t4.
        if (((t4) nativeAd).c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    ((t4) nativeAd).c.b_4);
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

        // g() is unboxed with floatValue(), so this null check also prevents a
        // NullPointerException.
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

        // Called only after every asset view has been filled and its visibility set.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        b.f.b.a.a.j videoController = nativeAd.i();

        // When videoController.a() returns true, an empty callback is registered, so no video
        // event leads to any action.
        if (videoController.a()) {

            // Register video lifecycle callbacks with the video controller.
            videoController.a(new b.f.b.a.a.j.a_2() {
                @Override
                public void a() {
                }
            });
        }
    }



    @Override
    public void onBackPressed() {
        k.a_2 builder = new k.a_2(this);
        // Dialog parameters: icon, title and message
        AlertController.b_2 params = builder.a_5;
        params.c = android.R.drawable.ic_dialog_alert;
        params.f = "Closing Application";
        params.h = "Are you sure you want to close this application?";
        // Positive button
        params.i = "Yes";
        // Yes calls finish() and super.onBackPressed() is never called, so back always goes
        // through this dialog instead of the default behaviour.
        params.k = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        };
        // Negative button
        params.l = "No";
        params.n = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        // Neutral button
        params.o = "Rate Us";
        params.q = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String appPackageName = getPackageName();
                // Tries the market: URI first. If no activity handles it,
                // ActivityNotFoundException falls through to the https store page for the same id;
                // for example, package com.selnoria.birdssound gives
                // details?id=com.selnoria.birdssound in both.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        };
        k alertDialog = builder.a();
        alertDialog.show();
    }

    @Override
    public void onDestroy() {
        // The native ad shown last is released with the screen.
        if (nativeAd != null) {
            // Released before super.onDestroy() so the last ad stored by the load callback is not
            // left held.
            nativeAd.a();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Drawable drawable = getResources().getDrawable(R.drawable.topbar);
        // requireNonNull throws a NullPointerException if q() returns null, which ends onCreate
        // before permissions are checked or ads load.
        Objects.requireNonNull(q()).a(drawable);

        String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS,
                android.Manifest.permission.MODIFY_AUDIO_SETTINGS};

        // Starts true, so below Android M, where the loop is skipped, no request is made. The loop
        // stops at the first permission not granted, and one missing permission is enough to
        // request all six again.
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (a.g.e.a_2.a(HomeActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }
        }

        // Android M Permission check
        if (!hasPermission) {
            // Asks for the whole array, including ones already granted; the result arrives with
            // code 1.
            a.g.d.a_2.a(this, permissions, this.permissionRequestCode);
        }


        // Native ad Code
        loadNativeAds();

        AdView ad = findViewById(R.id.adView);
        d adRequest = new d.a_2()
                .a();
        // Loads the banner with a request built from a default builder.
        ad.a(adRequest);

    }

    public void loadNativeAds(){


        w.b(this, "context cannot be null");
        // The builder is created from this context, the ad unit string and a new sa; the callback,
        // options and failure listener are all attached to it before M0() builds the loader.
        ny1 builder = ey1.i.b_4.a(this, "ca-app-pub-0000000000000000/0000000000", new sa());
        try {
            // Each builder step has its own try. A RemoteException is logged and the next step
            // still runs, so the load can go ahead without the step that failed.
            builder.a(new a5(new j.a_2() {
                @Override
                public void a(j nativeAppInstallAd) {
                    // Release the previously shown ad before replacing it.
                    if (nativeAd != null) {
                        nativeAd.a();
                    }
                    // Stored so that the next callback and onDestroy can release this ad.
                    nativeAd = nativeAppInstallAd;
                    FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);

                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                            .inflate(R.layout.ad_unified, null);
                    populateNativeAdView(nativeAppInstallAd, adView);
                    // Clearing before adding keeps at most one ad view in the placeholder across
                    // repeated loads.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                    adView.setVisibility(View.VISIBLE);
                }
            }));
        } catch (RemoteException e) {
            b.f.b.a.d.p.d.d("Failed to add google native ad listener", e);
        }


        b.f.b.a.a.k.a_2 videoOptionsBuilder = new b.f.b.a.a.k.a_2();
        // Sets field a on the video options, which then become field d of the native ad options.
        videoOptionsBuilder.a = true;
        b.f.b.a.a.k videoOptions = videoOptionsBuilder.a();

        b.f.b.a.a.m.c_2.a_2 adOptions = new b.f.b.a.a.m.c_2.a_2();
        adOptions.d = videoOptions;

        b.f.b.a.a.m.c_2 nativeAdOptions = adOptions.a();

        try {
            builder.a(new k2(nativeAdOptions));
        } catch (RemoteException e) {
            b.f.b.a.d.p.d.d("Failed to specify native ad options", e);
        }

        b.f.b.a.a.b_2 delegate = new b.f.b.a.a.b_2(){
            @Override
            public void a(int errorCode) {
                // Uses the application context and shows the error code passed to the callback,
                // such as "Failed to load native ad: 3" for code 3.
                Toast.makeText(getApplicationContext(), "Failed to load native ad: "
                        + errorCode, Toast.LENGTH_SHORT).show();
            }
        };

        try {
            builder.b(new ix1(delegate));
        } catch (RemoteException e) {
            b.f.b.a.d.p.d.d("Failed to set AdListener.", e);
        }

        b.f.b.a.a.c_2 adLoader;
        try {
            adLoader = new b.f.b.a.a.c_2(this, builder.M0());
        } catch (RemoteException e) {
            b.f.b.a.d.p.d.c("Failed to build AdLoader.", e);
            adLoader = null;
        }
        // If building the loader threw RemoteException, adLoader is null and no ad is requested.
        if (adLoader != null) {
            // Only reached when the loader was built; it is given a fresh request from a default
            // builder.
            adLoader.a(new d.a_2().a());
        }



    }

    /**
     * The screen opens before the counter check, so navigation happens on every click; any
     * exception from the counted call is caught and ignored.
     */
    public void GoToAudioCutter(View v) {
        ++clickCount;
        Intent i = new Intent(getApplicationContext(), RingdroidSelectActivity.class);
        startActivity(i);
        if(clickCount == 2) {
            try {
                clickCount = 0;
                b.b.a.l.a_2.b().a();
            } catch (Exception e) {
            }
        }

    }

    public void GoToEqualizer(View v) {
        ++clickCount;
        Intent i = new Intent(getApplicationContext(), EqualizerActivity.class);
        startActivity(i);
        if(clickCount == 2) {
            try {
                clickCount = 0;
                b.b.a.l.a_2.b().a();
            } catch (Exception e) {
            }
        }

    }

    public void GoToMyWork(View v) {
        // Opens SongListActivity only while READ_EXTERNAL_STORAGE is granted, and then makes the
        // call on every click without using clickCount. Otherwise, on M and above, it requests the
        // permission with code 12, which onRequestPermissionsResult handles; below M nothing
        // happens.
        if (a.g.e.a_2.a(HomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent i = new Intent(getApplicationContext(), SongListActivity.class);
            startActivity(i);
            try {
                b.b.a.l.a_2.b().a();
            } catch (Exception e) {
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 12);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the current READ_EXTERNAL_STORAGE state rather than grantResults. For example,
        // code 12 with the permission granted opens SongListActivity and then makes the call,
        // while code 1 returns through default and skips it; if the permission is still denied,
        // nothing runs.
        if (a.g.e.a_2.a(HomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 11:
                    Intent i = new Intent(getApplicationContext(), RingdroidSelectActivity.class);
                    startActivity(i);
                    break;
                case 12:
                    Intent intent = new Intent(getApplicationContext(), SongListActivity.class);
                    startActivity(intent);
                    break;
                default:
                    return;
            }
            try {
                b.b.a.l.a_2.b().a();
            } catch (Exception e) {
            }
        }
    }

    public void GotoMoreaudiomerger(View v) {
        ++clickCount;
        // Here startActivity is inside the try as well, so a failed launch is also caught and
        // ignored.
        try {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            if(clickCount == 2) {
                clickCount = 0;
                b.b.a.l.a_2.b().a();
            }
        } catch (Exception e) {
        }
    }

    public void Gotoformatechanger(View v) {
        ++clickCount;
        try {
            Intent i = new Intent(getApplicationContext(), Formateconvert.class);
            startActivity(i);
            if(clickCount == 2) {
                clickCount = 0;
                b.b.a.l.a_2.b().a();
            }
        } catch (Exception e) {
        }
    }
    /**
     * Not counted: each click opens VideotoAudio and then calls b.b.a.l.a_2.b().a(), with any
     * exception ignored.
     */
    public void Gotovideotoaudio(View v) {
        try {
            Intent i = new Intent(getApplicationContext(), VideotoAudio.class);
            startActivity(i);
            b.b.a.l.a_2.b().a();
        } catch (Exception e) {
        }
    }
}
