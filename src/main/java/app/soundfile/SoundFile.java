/*
 * Loads a sound into memory as 16-bit PCM, either by decoding a file with MediaExtractor and
 * MediaCodec or by recording the microphone at 44100 Hz mono. It writes any run of frames back out
 * as AAC in MPEG-4 or as WAV. Both loading paths end in setPcm, which wraps the bytes and computes
 * one gain per 1024-sample frame, so sampleRate and channels must be set before it. getPcm cuts
 * frames back out as bytes for the two writers. A ProgressListener reports progress and, by
 * returning false, stops decoding or recording.
 */
package app.soundfile;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;

/**
 * A sound decoded into 16-bit PCM samples (interleaved by channel) and cut into frames of
 * SAMPLES_PER_FRAME samples, each with a gain for the waveform.
 */
public class SoundFile {
    public interface ProgressListener {
        /** Gets the fraction read (or the seconds recorded); returning false stops the work. */
        boolean reportProgress(double progress);
    }

    public static final int SAMPLES_PER_FRAME = 1024;
    /**
     * create() accepts only these extensions, matched in lower case.
     */
    public static final String[] EXTENSIONS = {"mp3", "wav", "m4a", "aac", "3gp", "3gpp", "amr", "ogg"};
    public static final int RECORD_RATE = 44100;

    public int sampleRate;
    public int channels;
    /** Samples per channel. */
    public int numSamples;
    public ShortBuffer samples;
    public int numFrames;
    public int[] frameGains;

    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        // The extension is the text after the last dot: "Bird.Song.MP3" gives "mp3". A name with
        // no dot gives one part, and create returns null.
        String[] parts = new File(path).getName().toLowerCase().split("\\.");
        if (parts.length < 2 || !Arrays.asList(EXTENSIONS).contains(parts[parts.length - 1])) {
            return null;
        }
        // The extension check comes first, so an unknown type returns null even for a missing
        // file.
        if (!new File(path).exists()) {
            throw new FileNotFoundException(path);
        }
        SoundFile soundFile = new SoundFile();
        soundFile.decode(path, listener);
        return soundFile;
    }

    public static SoundFile record(ProgressListener listener) {
        // At least 100 ms of mono 16-bit audio: 44100/10*2 = 8820 bytes.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(RECORD_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), RECORD_RATE / 10 * 2);
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RECORD_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[bufferSize];
        long bytes = 0;
        recorder.startRecording();
        try {
            // Progress is seconds recorded, two bytes per mono sample, so 88200 bytes is 1.0 s.
            // The listener returning false ends recording and keeps what was read.
            while (listener.reportProgress(bytes / 2.0 / RECORD_RATE)) {
                int read = recorder.read(buffer, 0, buffer.length);
                // A read error returns null, and the finally block still stops and releases the
                // recorder.
                if (read < 0) {
                    return null;
                }
                out.write(buffer, 0, read);
                bytes += read;
            }
        } finally {
            recorder.stop();
            recorder.release();
        }
        SoundFile soundFile = new SoundFile();
        soundFile.sampleRate = RECORD_RATE;
        soundFile.channels = 1;
        soundFile.setPcm(out.toByteArray());
        return soundFile;
    }

    public void decode(String path, ProgressListener listener) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(path);
        MediaFormat format = null;
        // The first track whose MIME type starts with audio/ is selected, and the loop stops at
        // it.
        for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
            MediaFormat track = extractor.getTrackFormat(i);
            if (track.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                extractor.selectTrack(i);
                format = track;
            }
        }
        if (format == null) {
            extractor.release();
            throw new IOException("No audio track in " + path);
        }
        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        // Duration is in microseconds. Without it no progress is reported while decoding, so the
        // listener gets no chance to stop it.
        long duration = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
        MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, 0);
        codec.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        try {
            while (true) {
                if (!inputDone) {
                    // Each pass feeds at most one input buffer and drains at most one output
                    // buffer, waiting up to 10 ms for each.
                    int index = codec.dequeueInputBuffer(10000);
                    if (index >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(index), 0);
                        // Out of samples: an empty buffer flagged end-of-stream tells the decoder
                        // to flush what it still holds.
                        if (size < 0) {
                            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            long time = extractor.getSampleTime();
                            codec.queueInputBuffer(index, 0, size, time, 0);
                            extractor.advance();
                            // Progress is the packet's time over the duration, capped at 1.
                            // Returning false leaves the loop, and the samples decoded so far are
                            // still kept by setPcm below.
                            if (duration > 0 && !listener.reportProgress(Math.min(1.0, (double) time / duration))) {
                                break;
                            }
                        }
                    }
                }
                int index = codec.dequeueOutputBuffer(info, 10000);
                if (index >= 0) {
                    ByteBuffer output = codec.getOutputBuffer(index);
                    // Copies the valid bytes, starting at the buffer's offset, before the buffer
                    // goes back to the codec.
                    byte[] chunk = new byte[info.size];
                    output.position(info.offset);
                    output.get(chunk);
                    out.write(chunk);
                    codec.releaseOutputBuffer(index, false);
                    // The decoder marks its last output with end-of-stream after all input was
                    // queued with that flag.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat output = codec.getOutputFormat();
                    if (output.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                        sampleRate = output.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    }
                    if (output.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                        channels = output.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    }
                }
            }
        } finally {
            // Runs on completion, cancel and error alike.
            codec.stop();
            codec.release();
            extractor.release();
        }
        // Finishing reports 1.0 even after a cancelled decode.
        setPcm(out.toByteArray());
        listener.reportProgress(1.0);
    }

    /** Keeps little-endian 16-bit PCM and computes one gain a frame: the root mean square of its samples. */
    public void setPcm(byte[] pcm) {
        // Wraps without copying, so the caller's array backs the samples. channels must be nonzero
        // before this call, as numSamples divides by it.
        samples = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        numSamples = samples.capacity() / channels;
        // Rounds up: 2500 samples per channel make (2500+1023)/1024 = 3 frames, the last holding
        // 452. Empty input gives no frames.
        numFrames = (numSamples + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME;
        frameGains = new int[numFrames];
        for (int frame = 0; frame < numFrames; frame++) {
            // Frame bounds are in interleaved samples, so a stereo frame spans 2048 entries. The
            // last frame is cut at the buffer's end.
            int first = frame * SAMPLES_PER_FRAME * channels;
            int last = Math.min(samples.capacity(), first + SAMPLES_PER_FRAME * channels);
            double sum = 0;
            for (int i = first; i < last; i++) {
                sum += (double) samples.get(i) * samples.get(i);
            }
            // The RMS over every channel's samples in the frame, so it lies in 0..32768.
            frameGains[frame] = (int) Math.sqrt(sum / Math.max(1, last - first));
        }
    }

    /** The frames' samples as little-endian 16-bit PCM. */
    public byte[] getPcm(int startFrame, int numFrames) {
        // Both bounds are clamped, so frames past the end give fewer bytes or an empty array.
        // Example: stereo, startFrame 1 and numFrames 2 cover samples 2048 to 6144.
        int first = Math.min(samples.capacity(), startFrame * SAMPLES_PER_FRAME * channels);
        int last = Math.min(samples.capacity(), first + numFrames * SAMPLES_PER_FRAME * channels);
        ByteBuffer bytes = ByteBuffer.allocate((last - first) * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = first; i < last; i++) {
            bytes.putShort(samples.get(i));
        }
        return bytes.array();
    }

    /** Writes the frames as AAC in an MPEG-4 (.m4a) file. */
    public void writeFile(File file, int startFrame, int numFrames) throws IOException {
        byte[] pcm = getPcm(startFrame, numFrames);
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        // AAC-LC at 64 kbit/s per channel.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000 * channels);
        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        MediaMuxer muxer = new MediaMuxer(file.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int track = -1;
        int offset = 0;
        boolean inputDone = false;
        try {
            while (true) {
                if (!inputDone) {
                    int index = codec.dequeueInputBuffer(10000);
                    if (index >= 0) {
                        ByteBuffer input = codec.getInputBuffer(index);
                        // Each input buffer is filled from offset with as much PCM as fits.
                        input.clear();
                        int size = Math.min(input.remaining(), pcm.length - offset);
                        input.put(pcm, offset, size);
                        // Presentation time in microseconds from the bytes queued so far: 176400
                        // bytes of 44100 Hz stereo is 44100 samples per channel, or 1000000 µs.
                        long time = offset / 2L / channels * 1000000L / sampleRate;
                        offset += size;
                        // The last buffer carries end-of-stream. Empty PCM sends it in the first,
                        // empty buffer.
                        inputDone = offset >= pcm.length;
                        codec.queueInputBuffer(index, 0, size, time, inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    }
                }
                int index = codec.dequeueOutputBuffer(info, 10000);
                // The muxer can take its track only once the encoder knows its format. So the
                // track is added and the muxer started here, or on the first output buffer if no
                // format change came first.
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = muxer.addTrack(codec.getOutputFormat());
                    muxer.start();
                } else if (index >= 0) {
                    if (track < 0) {
                        track = muxer.addTrack(codec.getOutputFormat());
                        muxer.start();
                    }
                    // Codec-config buffers are skipped, since that data is already in the track's
                    // format. Only non-empty encoded frames are written.
                    if (info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        muxer.writeSampleData(track, codec.getOutputBuffer(index), info);
                    }
                    codec.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } finally {
            codec.stop();
            codec.release();
            // Only a started muxer is stopped.
            if (track >= 0) {
                muxer.stop();
            }
            muxer.release();
        }
    }

    /** Writes the frames as a 16-bit PCM WAV file. */
    public void writeWavFile(File file, int startFrame, int numFrames) throws IOException {
        byte[] pcm = getPcm(startFrame, numFrames);
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts the 36 header bytes after it plus the data. For 1 s of 44100 Hz
        // mono: data 88200, RIFF size 88236, byte rate 88200, block align 2.
        header.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) channels).putInt(sampleRate).putInt(sampleRate * channels * 2)
                .putShort((short) (channels * 2)).putShort((short) 16).put("data".getBytes()).putInt(pcm.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(pcm);
        }
    }
}
