/*
 * Tests the home screen's buttons, its permission requests, its native ad slot and its closing
 * dialog. open installs the test MediaStore provider and decoder, starts the activity and idles
 * the main looper so work posted at start has run. Most buttons must start their screen at once;
 * My Work first asks for storage access and opens its list only once the grant comes back.
 */
package com.selnoria.birdssound.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.selnoria.birdssound.Formateconvert;
import com.selnoria.birdssound.MainActivity;
import com.selnoria.birdssound.R;
import com.selnoria.birdssound.TestPhone;
import com.selnoria.birdssound.VideotoAudio;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    public HomeActivity home;

    @Before
    public void open() {
        TestPhone.install();
        home = Robolectric.setupActivity(HomeActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks only the activity
     * the click just started.
     */
    public void assertOpens(int button, Class<? extends Activity> screen) {
        home.findViewById(button).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void eachButtonOpensItsScreenAndMyWorkAfterTheStorageGrant() {
        assertOpens(R.id.btn_audio_cutter, RingdroidSelectActivity.class);
        assertOpens(R.id.btn_equalizer, EqualizerActivity.class);
        assertOpens(R.id.btn_audio_merger, MainActivity.class);
        assertOpens(R.id.btn_format_converter, Formateconvert.class);
        assertOpens(R.id.btn_video_to_audio, VideotoAudio.class);

        home.findViewById(R.id.btn_my_work).performClick();
        // Without storage access, My Work starts the permission request under request code 12
        // instead of its screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        assertEquals(12, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(home).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The shadow only records the grant, so the result callback is delivered by hand with the
        // same code 12.
        home.onRequestPermissionsResult(12, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(SongListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // With the permission now held, the next tap opens the list straight away.
        assertOpens(R.id.btn_my_work, SongListActivity.class);
    }

    @Test
    public void openingAsksForTheMissingPermissionsAndPlacesTheNativeAd() {
        // Opening the screen asks for six permissions in one request under code 1.
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(6, shadowOf(home).getLastRequestedPermission().requestedPermissions.length);
        assertTrue(((FrameLayout) home.findViewById(R.id.fl_adplaceholder)).getChildAt(0) instanceof UnifiedNativeAdView);
    }

    /**
     * Each call presses back again and acts on the newest dialog, which must be the closing
     * dialog.
     */
    public void pressBackAndChoose(int button) {
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Closing Application", shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backAsksBeforeClosing() {
        pressBackAndChoose(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());
        pressBackAndChoose(AlertDialog.BUTTON_NEUTRAL);
        // The neutral button opens this app's store page by its package id.
        assertEquals("market://details?id=com.selnoria.birdssound", shadowOf(home).getNextStartedActivity().getDataString());
        pressBackAndChoose(AlertDialog.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }
}
