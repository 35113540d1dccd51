/*
 * Runs Robolectric checks on the media core helpers: sync-sample lookup in a sample index,
 * big-endian byte reading, an executor service wrapper, per-id session caching, and two event
 * forwarders. The listener tests append strings to the shared events list. Each one then compares
 * that list with an exact expected list, so a single assertion checks both where every event went
 * and in what order.
 */
package app.media.core;

import static org.junit.Assert.*;

import android.media.MediaCodec;
import android.os.Bundle;
import android.view.Surface;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaCoreTest {
    /**
     * JUnit builds a new test instance for each test, so this list starts empty in every test that
     * records into it.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void sampleIndexFindsSyncSamplesAroundATime() {
        // Four samples with values 0, 10, 20, 30 and flags 0, 1, 0, 1. The asserts below show that
        // samples 1 and 3, at 10 and 30, count as sync samples.
        SampleIndex index = new SampleIndex(new long[4], new int[4], 1000, new long[] {0, 10, 20, 30}, new int[] {0, 1, 0, 1});
        // At 25, the nearest sync sample at or before it is index 1 (at 10) and the next one after
        // it is index 3 (at 30). A time that lands exactly on a sync sample, such as 10, returns
        // that sample from findSyncSampleAfter. Nothing lies before 5 or after 31, so both of
        // those lookups give -1.
        assertEquals(1, index.findSyncSampleBefore(25));
        assertEquals(3, index.findSyncSampleAfter(25));
        assertEquals(1, index.findSyncSampleAfter(10));
        assertEquals(-1, index.findSyncSampleBefore(5));
        assertEquals(-1, index.findSyncSampleAfter(31));
        // The constructor rejects arrays whose lengths disagree, here 3 against 4.
        assertThrows(IllegalArgumentException.class, () -> new SampleIndex(new long[3], new int[4], 1, new long[4], new int[4]));
    }

    @Test
    public void variableIntReaderReadsBigEndianUnsignedValues() throws Exception {
        VariableIntReader reader = new VariableIntReader();
        // Bytes 0x01 and 0xFF read as a two-byte unsigned big-endian value give 1*256 + 255 = 511.
        // The result shows that 0xFF is not taken as a signed -1.
        assertEquals(511, reader.readBytesAsLong(new DefaultInputSource(new ByteArrayInputStream(new byte[] {1, (byte) 0xFF})), 2));
        // Asking for two bytes when only one remains throws EOFException rather than returning a
        // partial value.
        assertThrows(EOFException.class, () -> reader.readBytesAsLong(new DefaultInputSource(new ByteArrayInputStream(new byte[] {1})), 2));
    }

    @Test
    public void taskExecutorServiceRunsWorkOnItsExecutorAndRefusesShutdown() throws Exception {
        List<Runnable> ran = new ArrayList<>();
        // The executor records each task and runs it inline, so submit finishes before it returns
        // and ran counts the tasks that passed through.
        TaskExecutorService service = new TaskExecutorService(r -> { ran.add(r); r.run(); }, new ExecutorOptions());
        Future<?> future = service.submit(() -> "done");
        assertTrue(future instanceof TaskFuture);
        assertEquals("done", future.get());
        assertEquals(1, ran.size());
        assertFalse(service.isShutdown());
        // The service reports that it is not shut down, and it refuses shutdown with
        // UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, service::shutdown);
    }

    @Test
    public void sessionRegistryCreatesOneSessionPerIdAndRetriesAfterNullAdapter() throws Exception {
        List<String> asked = new ArrayList<>();
        // The factory returns null on its first call and an adapter on every later call, and it
        // records each id it is asked for.
        SessionRegistry registry = new SessionRegistry((id, params) -> {
            asked.add(id);
            return asked.size() == 1 ? null : new SessionAdapter();
        });
        // A null adapter yields no session and nothing is cached, so the next call for the same id
        // asks the factory again.
        assertNull(registry.getSession("a", null));
        Session<SessionAdapter, SessionListener> session = registry.getSession("a", null);
        assertNotNull(session.adapter);
        assertSame(session, registry.getSession("a", null));
        assertNotSame(session, registry.getSession("b", null));
        // Three calls reached the factory: the failed "a", the retried "a" and "b". The third get
        // for "a" was answered from the cache.
        assertEquals(3, asked.size());
    }

    @Test
    public void playerEventAdapterRoutesEachEventToItsListener() {
        PlayerEventAdapter adapter = new PlayerEventAdapter(() -> events.add("ad.release"), () -> events.add("content.ended"),
                () -> events.add("track.seekEnded"), () -> events.add("subtitle.stop"), (json, event) -> events.add("analytics." + event),
                new PlaybackListener() {
                    public void onSeekStarted() { events.add("playback.seekStarted"); }
                    public void onVolumeChanged() { events.add("playback.volume"); }
                }, new StateListener() {
                    public void onResumed() { events.add("state.resumed"); }
                    public void onBufferingStarted() { events.add("state.bufferingStarted"); }
                    public void onBufferingEnded() { events.add("state.bufferingEnded"); }
                    public void onPaused() { events.add("state.paused"); }
                });
        // Each call is routed to exactly one listener, except onPrepared and onStateRestored,
        // which add nothing. So thirteen calls produce the eleven expected entries.
        adapter.onRelease(); adapter.onPlaybackEnded(); adapter.onSeekEnded(); adapter.onStop(); adapter.onContentEvent("{}", "x");
        adapter.onSeekStarted(); adapter.onVolumeChanged(); adapter.onResumed(); adapter.onBufferingStarted();
        adapter.onBufferingEnded(); adapter.onPaused(); adapter.onPrepared(); adapter.onStateRestored(new Bundle());
        assertEquals(List.of("ad.release", "content.ended", "track.seekEnded", "subtitle.stop", "analytics.x", "playback.seekStarted",
                "playback.volume", "state.resumed", "state.bufferingStarted", "state.bufferingEnded", "state.paused"), events);
    }

    @Test
    public void listenerProxyForwardsDropsWithoutListenerAndLogsDecoderErrors() {
        // The proxy is built with a logging callback and a null listener. Before setListener,
        // dropped frames are lost, but a decoder error is still logged.
        ListenerProxy proxy = new ListenerProxy((event, message) -> events.add("log." + event + ":" + message), null);
        DecoderInitializationException error = new DecoderInitializationException("boom");
        proxy.onDroppedFrames(1, 1);
        proxy.onDecoderInitializationError(error);
        VideoEventListener listener = new VideoEventListener() {
            public void onDecoderReady(String name, long timestamp, long viewCount) { events.add("ready." + name); }
            public void onDecoderInitializationError(DecoderInitializationException e) { events.add("error." + e.getMessage()); }
            public void onCryptoError(MediaCodec.CryptoException e) { }
            public void onDroppedFrames(int count, long elapsedMs) { events.add("dropped." + count); }
            public void onVideoSizeChanged(int width, int height, float ratio) { events.add("size." + width + "x" + height); }
            public void onSurfaceReady(Surface surface) { }
        };
        proxy.setListener(listener);
        proxy.onDecoderReady("c", 0, 0);
        proxy.onDroppedFrames(2, 1);
        proxy.onVideoSizeChanged(3, 4, 1f);
        // Once a listener is set, a decoder error is both logged and forwarded, with the log entry
        // first, as the last two expected entries show.
        proxy.onDecoderInitializationError(error);
        assertEquals(List.of("log.DecoderInitializationError:boom", "ready.c", "dropped.2", "size.3x4",
                "log.DecoderInitializationError:boom", "error.boom"), events);
    }

    @Test
    public void cleanupTaskReleasesPendingResourceOnceAndEveryRendererState() {
        PlaybackEngine engine = new PlaybackEngine();
        engine.rendererStates.put(0, () -> events.add("renderer0"));
        engine.rendererStates.put(5, () -> events.add("renderer5"));
        EngineState state = new EngineState();
        state.pendingResource = () -> events.add("pending");
        CleanupTask task = new CleanupTask(engine, state);
        task.run();
        // On the second run the pending resource is not released again, because the first run set
        // it to null. Both renderer states are released on every run, as the expected list shows.
        task.run();
        assertNull(state.pendingResource);
        assertEquals(List.of("pending", "renderer0", "renderer5", "renderer0", "renderer5"), events);
    }
}
