// Stand-in (stubs/) for part of the bundled ads SDK's internals that the first commit does not hold; only the members its code uses.
package app.media.core;

import android.os.Bundle;

public abstract class EventAdapterBase {
    public abstract void onResumed();
    public abstract void onPrepared();
    public abstract void onIndexChanged(int index);
    public abstract void onStop();
    public abstract void onAdEvent(CompletionCallback completionTask);
    public abstract void onSeekStarted();
    public abstract void onSeekEnded();
    public abstract void onErrorCode(int code);
    public abstract void onVolumeChanged();
    public abstract void onPlaybackEnded();
    public abstract void onMessage(String message);
    public abstract void onContentEvent(String json, String event);
    public abstract void onRelease();
    public abstract void onBufferingStarted();
    public abstract void onBufferingEnded();
    public abstract void onPaused();
    public abstract void onStateRestored(Bundle bundle);
    public abstract void onSubtitleEvent(SubtitleInfo state);
    public abstract void onTrackEvent(TrackInfo track, String type);
    public abstract void onAnalyticsEvent(AnalyticsInfo state);
}
