/*
 * Draws a circular knob of 24 evenly spaced dot positions, showing positions 3 to 21, lighting
 * those up to the current value and drawing a short hand pointing at it. Dragging round the centre
 * turns the touch angle into one of 24 sectors that line up with the dots, and the change in
 * sector moves the value. Internally progress is two above the public value, so setProgress(p)
 * stores p + 2, getProgress returns progress - 2, and touch-driven values stay between 1 and 19.
 */
package com.selnoria.birdssound.fragments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.audio.tools.equalizer.EqualizerFragment;

public class AnalogController extends View {
    public String label;
    public float progress = 3.0f;
    public int progressColor;
    public int lineColor;

    public float angleStart;
    public float angleNow;

    public Paint labelPaint;
    public Paint ringPaint;
    public Paint dotPaint;
    public Paint handPaint;

    public float centerY;
    public float centerX;

    /**
     * Called unconditionally at the start of every touch event, so it must be set before the view
     * receives touches.
     */
    public ProgressListener progressListener;

    public interface ProgressListener {
        void onProgressChanged(int progress);
    }

    public AnalogController(Context context) {
        super(context);
        initPaints();
    }

    public AnalogController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public AnalogController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public void initPaints() {
        labelPaint = new Paint();
        labelPaint.setColor(Color.WHITE);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(33f);
        labelPaint.setFakeBoldText(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        ringPaint = new Paint();
        ringPaint.setColor(Color.parseColor("#222222"));
        ringPaint.setStyle(Paint.Style.FILL);

        dotPaint = new Paint();
        dotPaint.setColor(EqualizerFragment.accentColor);
        dotPaint.setStyle(Paint.Style.FILL);

        handPaint = new Paint();
        handPaint.setColor(EqualizerFragment.accentColor);
        handPaint.setStrokeWidth(7f);
        label = "Label";
    }

    public String getLabel() {
        return label;
    }

    public int getLineColor() {
        return lineColor;
    }

    public int getProgress() {
        return (int) (progress - 2f);
    }

    public int getProgressColor() {
        return progressColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int radius;
        float point;
        float val;
        // getWidth() / 2 is integer division, so a width of 201 puts the centre at 100.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        radius = (int) (Math.min(centerX, centerY) * 0.90625f);

        // Unlit dots run from the value to 21 and lit ones from 3 up to it, so the dot at the
        // value is drawn twice, lit on top; for progress 10, positions 10 to 21 get the dark
        // colour, then 3 to 10 the accent colour.
        int mProgress = (int) Math.max(3f, progress);
        int lastProgress = (int) Math.min(progress, 21f);


        for (int i = mProgress; i < 22; i++) {
            val = (float) i / 24f;
            // Position i sits at (1 - i/24) turns with x from sine and y from cosine; with screen
            // y pointing down, 0 is below the centre, 6 left and 12 above, so 0 to 2 and 22 to 23
            // leave a gap at the bottom.
            point = (float) (radius * Math.sin((1f - val) * Math.PI * 2));
            float point1 = (float) (radius * Math.cos((1f - val) * Math.PI * 2));
            float x1 = centerX + point;
            float y1 = centerY + point1;
            ringPaint.setColor(Color.parseColor("#111111"));
            canvas.drawCircle(x1, y1, radius / 15f, ringPaint);
        }

        for (int j = 3; j <= lastProgress; j++) {
            val = (float) j / 24f;
            point = (float) (radius * Math.sin((1f - val) * Math.PI * 2));
            float point2 = (float) (radius * Math.cos((1f - val) * Math.PI * 2));
            float x = centerX + point;
            float y = centerY + point2;

            canvas.drawCircle(x, y, radius / 15f, dotPaint);
        }
        val = progress / 24f;

        float startX = (float) (centerX + (radius * 0.4f * Math.sin((1f - val) * Math.PI * 2)));
        float startY = (float) (centerY + (radius * 0.4f * Math.cos((1f - val) * Math.PI * 2)));
        float stopX = (float) (centerX + (radius * 0.6f * Math.sin((1f - val) * Math.PI * 2)));
        float stopY = (float) (centerY + (radius * 0.6f * Math.cos((1f - val) * Math.PI * 2)));


        ringPaint.setColor(Color.parseColor("#222222"));
        canvas.drawCircle(centerX, centerY, radius * 0.8666667f, ringPaint);

        ringPaint.setColor(Color.parseColor("#000000"));
        canvas.drawCircle(centerX, centerY, radius * 0.73333335f, ringPaint);

        canvas.drawText(label, centerX, (float) (centerY + (radius * 1.1)), labelPaint);

        // Drawn last so the hand, between 0.4 and 0.6 of the radius, shows over the two centre
        // discs.
        canvas.drawLine(startX, startY, stopX, stopY, handPaint);


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener gets the value from before this event is applied, so it trails the drawn
        // knob by one move.
        progressListener.onProgressChanged((int) (progress - 2f));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Degrees minus 90, wrapped into 0 to 360 and floored over 15-degree steps, give a
            // sector 0 to 23 matching the dots: a touch straight left gives 180 - 90 = 90, sector
            // 6.
            angleStart = (float) (Math.atan2(event.getY() - centerY, event.getX() - centerX) * 180 / Math.PI);
            angleStart = angleStart - 90f;
            if (angleStart < 0f) {
                angleStart = angleStart + 360f;
            }
            angleStart = (float) Math.floor(angleStart / 15f);

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            angleNow = (float) (Math.atan2(event.getY() - centerY, event.getX() - centerX) * 180 / Math.PI);
            angleNow = angleNow - 90f;
            if (angleNow < 0f) {
                angleNow = angleNow + 360f;
            }
            angleNow = (float) Math.floor(angleNow / 15f);
            // Crossing the seam between sectors 23 and 0 counts as one step instead of 23; other
            // moves add the sector difference, so 5 to 7 adds 2, then clamp to 3 to 21.
            if (angleNow == 0f && angleStart == 23f) {
                progress += 1f;
                if (progress > 21f) {
                    progress = 21f;
                }
            } else if (angleNow == 23f && angleStart == 0f) {
                progress -= 1f;
                if (progress < 3f) {
                    progress = 3f;
                }
            } else {
                progress = progress + angleNow - angleStart;
                if (progress > 21f) {
                    progress = 21f;
                }
                if (progress < 3f) {
                    progress = 3f;
                }
            }
            angleStart = angleNow;
            invalidate();
        } else if (event.getAction() != MotionEvent.ACTION_UP) {
            // Down, move and up return true so the view keeps getting the gesture; other actions
            // go to the default handling.
            return super.onTouchEvent(event);
        }
        return true;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void setOnProgressChangedListener(ProgressListener listener) {
        progressListener = listener;
    }

    public void setProgress(int progress) {
        // No clamp here: a value outside 1 to 19 is kept until the next drag clamps it.
        this.progress = (float) (progress + 2);
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }
}
