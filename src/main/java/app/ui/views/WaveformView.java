/*
 * setSoundFile and setPositions store state and redraw, and onDraw reads that state. onTouchEvent
 * changes start or end itself and then tells the SelectionListener, which is how the editor learns
 * of drags. The time conversions need a SoundFile to be set first.
 */
package app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.soundfile.SoundFile;

/**
 * Draws a SoundFile's frame gains, the selection between two markers and the play position. Positions
 * are waveform pixels, one a frame, scaled to the view's width when drawn; a finger drags the nearer
 * marker.
 */
public class WaveformView extends View {
    public interface SelectionListener {
        void onSelectionChanged(int start, int end);
    }

    public SoundFile soundFile;
    /**
     * playback is -1 when no play line is drawn.
     */
    public int start, end, playback = -1;
    public boolean draggingStart;
    public SelectionListener listener;
    public final Paint wavePaint = new Paint();
    public final Paint selectedPaint = new Paint();
    public final Paint markerPaint = new Paint();

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.GRAY);
        selectedPaint.setColor(Color.rgb(0, 150, 136));
        markerPaint.setColor(Color.rgb(255, 87, 34));
        markerPaint.setStrokeWidth(4);
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        invalidate();
    }

    public void setPositions(int start, int end, int playback) {
        this.start = start;
        this.end = end;
        this.playback = playback;
        invalidate();
    }

    public int maxPos() {
        return soundFile == null ? 0 : soundFile.numFrames;
    }

    public double pixelsToSeconds(int pixels) {
        // Example: 43 pixels at 44100 Hz is 43*1024/44100, about 0.998 s.
        return (double) pixels * SoundFile.SAMPLES_PER_FRAME / soundFile.sampleRate;
    }

    public int secondsToPixels(double seconds) {
        // Rounds to the nearest frame: 1 s at 44100 Hz is 43.07, giving 43.
        return (int) (seconds * soundFile.sampleRate / SoundFile.SAMPLES_PER_FRAME + 0.5);
    }

    public int secondsToFrames(double seconds) {
        // Same as pixels, since each pixel is one frame.
        return secondsToPixels(seconds);
    }

    public int pixelsToMillisecs(int pixels) {
        return (int) (pixelsToSeconds(pixels) * 1000 + 0.5);
    }

    public int millisecsToPixels(int milliseconds) {
        return secondsToPixels(milliseconds / 1000.0);
    }

    public float toScreen(int pos) {
        // 0 when there are no frames, avoiding a division by zero.
        return maxPos() == 0 ? 0 : (float) pos * getWidth() / maxPos();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (soundFile == null) {
            return;
        }
        int width = getWidth();
        float middle = getHeight() / 2f;
        // Starts at 1 so all-silent frames don't divide by zero. Bars are scaled to the loudest
        // frame.
        int maxGain = 1;
        for (int gain : soundFile.frameGains) {
            maxGain = Math.max(maxGain, gain);
        }
        for (int x = 0; x < width; x++) {
            // Maps a column to a frame: width 1080 over 540 frames maps column 10 to frame 5. With
            // more frames than columns, some frames are skipped.
            int frame = (int) ((long) x * maxPos() / width);
            if (frame >= maxPos()) {
                break;
            }
            float half = middle * soundFile.frameGains[frame] / maxGain;
            // The selection is half-open, so frame end itself is drawn unselected.
            canvas.drawLine(x, middle - half, x, middle + half, frame >= start && frame < end ? selectedPaint : wavePaint);
        }
        canvas.drawLine(toScreen(start), 0, toScreen(start), getHeight(), markerPaint);
        canvas.drawLine(toScreen(end), 0, toScreen(end), getHeight(), markerPaint);
        if (playback >= 0) {
            canvas.drawLine(toScreen(playback), 0, toScreen(playback), getHeight(), wavePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (soundFile == null || getWidth() == 0) {
            return false;
        }
        // Touch x is mapped to a frame and clamped to 0..maxPos. The width check above keeps this
        // from dividing by zero.
        int pos = Math.max(0, Math.min(maxPos(), (int) (event.getX() * maxPos() / getWidth())));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The marker is chosen once, at touch down, and kept for the drag. It is start if the
            // finger is left of start or nearer to it, else end, and a tie goes to end. With start
            // 100 and end 200, a touch at 150 moves end.
            draggingStart = pos < start || Math.abs(pos - start) < Math.abs(pos - end);
        }
        if (draggingStart) {
            start = Math.min(pos, end);
        } else {
            end = Math.max(pos, start);
        }
        if (listener != null) {
            listener.onSelectionChanged(start, end);
        }
        invalidate();
        // Consuming the event keeps this gesture's move events coming.
        return true;
    }
}
