/*
 * Fans player callbacks out to seven listeners, each callback going to one of them: resume, pause
 * and buffering go to the state listener, seek start and volume to the playback listener, seek end
 * to the track listener, stop to the subtitle listener, playback end to the content listener,
 * content events to the analytics listener, and release to the ad listener. The remaining
 * callbacks are empty. The non-final ones, both empty and forwarding, are the points a subclass
 * can override.
 */
package app.media.core;

import android.os.Bundle;

public class PlayerEventAdapter extends EventAdapterBase {
    public final AdListener adListener;
    public final ContentListener contentListener;
    public final TrackListener trackListener;
    public final SubtitleListener subtitleListener;
    public final AnalyticsListener analyticsListener;
    public final PlaybackListener playbackListener;
    public final StateListener stateListener;

    /**
     * No listener is checked for null here, so a null argument only fails with a
     * NullPointerException when its event first arrives.
     */
    public PlayerEventAdapter(AdListener adListener, ContentListener contentListener, TrackListener trackListener, SubtitleListener subtitleListener, AnalyticsListener analyticsListener, PlaybackListener playbackListener, StateListener stateListener) {
        this.adListener = adListener;
        this.contentListener = contentListener;
        this.trackListener = trackListener;
        this.subtitleListener = subtitleListener;
        this.analyticsListener = analyticsListener;
        this.playbackListener = playbackListener;
        this.stateListener = stateListener;
    }

    @Override
    public final void onResumed() {
        this.stateListener.onResumed();
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public final void onIndexChanged(int index) {
    }

    @Override
    public final void onStop() {
        this.subtitleListener.onStop();
    }

    @Override
    public final void onAdEvent(CompletionCallback completionTask) {
    }

    @Override
    public final void onSeekStarted() {
        this.playbackListener.onSeekStarted();
    }

    @Override
    public final void onSeekEnded() {
        this.trackListener.onSeekEnded();
    }

    @Override
    public void onErrorCode(int code) {
    }

    @Override
    public final void onVolumeChanged() {
        this.playbackListener.onVolumeChanged();
    }

    @Override
    public final void onPlaybackEnded() {
        this.contentListener.onPlaybackEnded();
    }

    @Override
    public final void onMessage(String desiredAbis) {
    }

    @Override
    public final void onContentEvent(String json, String event) {
        this.analyticsListener.onContentEvent(json, event);
    }

    @Override
    public final void onRelease() {
        this.adListener.onRelease();
    }

    @Override
    public void onBufferingStarted() {
        this.stateListener.onBufferingStarted();
    }

    @Override
    public void onBufferingEnded() {
        this.stateListener.onBufferingEnded();
    }

    @Override
    public final void onPaused() {
        this.stateListener.onPaused();
    }

    @Override
    public void onStateRestored(Bundle bundle) {
    }

    @Override
    public void onSubtitleEvent(SubtitleInfo state) {
    }

    @Override
    public final void onTrackEvent(TrackInfo track, String type) {
    }

    @Override
    public void onAnalyticsEvent(AnalyticsInfo state) {
    }
}
