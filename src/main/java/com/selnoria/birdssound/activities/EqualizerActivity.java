/*
 * Plays a looping raw audio resource and places an EqualizerFragment, built for the player's audio
 * session id, into the eqFrame container. Playback pauses in onPause, restarts in onResume and is
 * released in onDestroy.
 */
package com.selnoria.birdssound.activities;

import a.a.k.l;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;

import app.audio.tools.equalizer.EqualizerFragment;
import b.f.b.a.a.d;

import com.selnoria.birdssound.R;
import com.google.android.gms.ads.AdView;

public class EqualizerActivity extends l
{
    public MediaPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        AdView mAdView = findViewById(R.id.adView);
        d adRequest = new d.a_2().a();
        mAdView.a(adRequest);
        // The player is created here but only starts in onResume, so sound begins once the
        // activity is in the foreground.
        player = MediaPlayer.create(this, R.raw.lenka);
        int sessionId = player.getAudioSessionId();
        player.setLooping(true);
        EqualizerFragment.Builder settings = EqualizerFragment.newBuilder();
        // This static colour is set before the fragment is created.
        EqualizerFragment.accentColor = Color.parseColor("#ffffff");
        settings.audioSessionId = sessionId;
        // Only the session id from the builder is passed on to the fragment.
        EqualizerFragment frag = EqualizerFragment.newInstance(settings.audioSessionId);
        // Operation 2 replaces the container's content with the fragment
        a.j.a.a_2 transaction = (a.j.a.a_2) k().a();
        transaction.a(R.id.eqFrame, frag, null, 2);
        transaction.a();
    }

    @Override
    public void onPause() {
        // Exceptions from pausing are ignored so that super.onPause always runs.
        try{ player.pause();}catch (Exception ex){}
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try{ player.start();}catch (Exception ex){}
    }

    @Override
    public void onDestroy() {
        // After release this player cannot be used again; a new activity instance creates its own.
        player.release();
        super.onDestroy();
    }
}
