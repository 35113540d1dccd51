/*
 * Streams a SoundFile's samples to an AudioTrack from a background thread. start() spawns a thread
 * that writes 100 ms chunks from startSample onward. stop() halts the track and joins that thread,
 * while pause() and seekTo() move startSample so the next start resumes elsewhere.
 * getCurrentPosition adds the track's head position to startSample. The completion listener runs
 * on the writing thread, never after stop().
 */
package app.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.soundfile.SoundFile;

/**
 * Plays a SoundFile's decoded samples with an AudioTrack, from a position in milliseconds.
 */
public class SamplePlayer {
    public interface OnCompletionListener {
        void onCompletion();
    }

    public final SoundFile soundFile;
    public final AudioTrack track;
    /** The decoded samples, interleaved by channel, copied once for the writing thread as 16-bit PCM bytes in the platform's order. */
    public final byte[] samples;
    public OnCompletionListener completionListener;
    public Thread playThread;
    public volatile boolean keepPlaying;
    /** The sample (per channel) that playback started from. */
    public int startSample;

    public SamplePlayer(SoundFile soundFile) {
        this.soundFile = soundFile;
        // Two bytes per short. duplicate() reads the samples without moving the SoundFile buffer's
        // own position.
        ByteBuffer bytes = ByteBuffer.allocate(soundFile.samples.capacity() * 2).order(ByteOrder.nativeOrder());
        bytes.asShortBuffer().put(soundFile.samples.duplicate());
        samples = bytes.array();
        int channelMask = soundFile.channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        // At least 100 ms of audio: 44100 Hz stereo gives 44100*2*2/10 = 17640 bytes.
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(soundFile.sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT),
                soundFile.sampleRate * soundFile.channels * 2 / 10);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, soundFile.sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize, AudioTrack.MODE_STREAM);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public boolean isPlaying() {
        return track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    public void seekTo(int milliseconds) {
        boolean playing = isPlaying();
        stop();
        // Milliseconds to samples per channel, clamped to the end: 1500 ms at 44100 Hz is 66150.
        // The long product keeps large positions from overflowing int.
        startSample = (int) Math.min(soundFile.numSamples, (long) milliseconds * soundFile.sampleRate / 1000);
        if (playing) {
            start();
        }
    }

    public void start() {
        if (isPlaying()) {
            return;
        }
        keepPlaying = true;
        track.play();
        // Byte offset of startSample across all channels, two bytes per sample.
        final int first = startSample * soundFile.channels * 2;
        playThread = new Thread() {
            @Override
            public void run() {
                int position = first;
                while (keepPlaying && position < samples.length) {
                    // Each write is at most 100 ms of audio. A result of 0 or less ends the loop.
                    int written = track.write(samples, position, Math.min(samples.length - position, soundFile.sampleRate / 10 * soundFile.channels * 2));
                    if (written <= 0) {
                        break;
                    }
                    position += written;
                }
                // stop() clears keepPlaying before halting the track, so a stopped run never
                // reports completion. Completion fires once the last bytes are handed to the
                // track.
                if (keepPlaying && completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        };
        playThread.start();
    }

    public void pause() {
        if (isPlaying()) {
            // Adds the frames the track has played to startSample, so a later start() resumes from
            // there.
            startSample = Math.min(soundFile.numSamples, startSample + track.getPlaybackHeadPosition());
        }
        stop();
    }

    /** Stops the track, which also ends a blocked write, and waits for the writing thread. */
    public void stop() {
        keepPlaying = false;
        // Pause and flush drop queued audio before stop, so the track halts at once instead of
        // playing out its buffer.
        if (track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            track.pause();
            track.flush();
            track.stop();
        }
        if (playThread != null) {
            try {
                playThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller, and playThread is still cleared
                // below.
                Thread.currentThread().interrupt();
            }
            playThread = null;
        }
    }

    /** The position played, in milliseconds. */
    public int getCurrentPosition() {
        // Example: startSample 66150 and head 22050 at 44100 Hz give 88200*1000/44100 = 2000 ms.
        // When not playing, only startSample counts.
        return (int) ((startSample + (isPlaying() ? (long) track.getPlaybackHeadPosition() : 0)) * 1000L / soundFile.sampleRate);
    }

    public void release() {
        stop();
        track.release();
    }
}
