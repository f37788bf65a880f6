/*
 * Draws a row of evenly spaced vertical ticks that slide sideways with a scroll offset and fade at
 * both edges, plus a fixed line at the center. Horizontal drags are cut into whole 5 px steps.
 * Each step moves scrollOffset and is reported to the listener as one unit. onTouchEvent and
 * onDraw share scrollOffset, and postInvalidate after each step makes the next draw read the new
 * value.
 */
package ru.quavilio.imagetopdfconverter.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.imaging.UiUtils;

import ru.quavilio.imagetopdfconverter.R;

public class HorizontalProgressWheelView extends View {

    /**
     * Paint for the moving ticks; onDraw rewrites its alpha for each tick.
     */
    public Paint trackPaint;
    /**
     * Paint for the fixed center line.
     */
    public Paint progressPaint;
    public ScrollingListener scrollingListener;
    public float lastTouchX;
    /**
     * Total scroll in pixels; only its remainder modulo one tick period reaches the drawing.
     */
    public float scrollOffset;
    public final Rect clipBounds = new Rect();
    public int lineWidth, barHeight, lineGap;
    /**
     * Set on the first non-zero step of a drag.
     */
    public boolean isScrolling;

    public HorizontalProgressWheelView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        final int progressColor = ContextCompat.getColor(getContext(), R.color.colorAccent);

        lineWidth = UiUtils.dpToPx(2);
        barHeight = UiUtils.dpToPx(36);
        lineGap = UiUtils.dpToPx(12);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(lineWidth);
        trackPaint.setColor(ContextCompat.getColor(getContext(), R.color.progressTrack));
        // Copies the track paint's stroke style and width before taking its own color and round
        // caps.
        progressPaint = new Paint(trackPaint);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(UiUtils.dpToPx(2));

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Получить доступную ширину
        canvas.getClipBounds(clipBounds);
        // getClipBounds gives the drawable area in canvas coordinates; every tick position is
        // measured from its left and bottom edges.
        int availableWidth = clipBounds.width();

        // Рассчитать количество элементов, которые могут поместиться на экране
        int numberOfBars = availableWidth / (lineWidth + lineGap);

        // Установить смещение для имитации движения
        float offset = (scrollOffset % (lineGap + lineWidth));

        // Отрисовка линий
        for (int i = 0; i < numberOfBars; i++) {
            // Рассчитать изменение прозрачности
            if (i < numberOfBars / 4) {
                // левая четверть
                float progress = (float) i / (numberOfBars / 4);
                // With 20 ticks the quarter is 5, so ticks 0 to 4 get alpha 0, 51, 102, 153 and
                // 204, and ticks 5 to 15 stay opaque.
                trackPaint.setAlpha((int) (255 * progress));
            } else if (i > (numberOfBars * 3) / 4) {
                // правая четверть
                float progress = (float) (numberOfBars - i) / (numberOfBars / 4);
                // Counts down from the right edge: with 20 ticks, tick 16 gets 4/5 of full alpha
                // (204) and tick 19 gets 51.
                trackPaint.setAlpha((int) (255 * progress));
            } else {
                // основная часть
                trackPaint.setAlpha(255);
            }

            // Each tick sits at its slot minus the offset: with 2 px ticks and 12 px gaps the
            // period is 14 px, so a scrollOffset of 30 shifts every tick 2 px left, and -30 shifts
            // them 2 px right because Java's % keeps the sign.
            canvas.drawLine(
                    -offset + clipBounds.left + i * (lineWidth + lineGap),
                    clipBounds.bottom - barHeight / 1.25f + UiUtils.dpToPx(8),
                    -offset + clipBounds.left + i * (lineWidth + lineGap),
                    clipBounds.bottom - UiUtils.dpToPx(8),
                    trackPaint);
        }

        // The center line spans from barHeight minus 8 dp up to 8 dp above the bottom. That is 20
        // dp for a 36 dp bar, against 12.8 dp for the ticks, so it stands out above them.
        canvas.drawLine(
                clipBounds.centerX(),
                clipBounds.bottom - barHeight + UiUtils.dpToPx(8),
                clipBounds.centerX(),
                clipBounds.bottom - UiUtils.dpToPx(8),
                progressPaint
        );
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Sets the reference point for move deltas; returning true below keeps the
                // following MOVE and UP events coming to this view.
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only whole 5 px steps are taken, e.g. 12 px gives -2; the remaining 2 px stay in
                // lastTouchX, so slow moves under 5 px add up to steps.
                float deltaX = (int) ((event.getX() - lastTouchX) / 5.0F) * 5.0F;
                if (deltaX != 0) {
                    if (!isScrolling) {
                        isScrolling = true;
                    }
                    // Subtracting the finger's motion lowers the offset as the finger goes right,
                    // so onDraw shifts the ticks right with it.
                    scrollOffset -= deltaX;
                    // postInvalidate schedules a redraw that reads the new scrollOffset.
                    postInvalidate();

                    lastTouchX += deltaX;
                    if (scrollingListener != null) {
                        // The listener gets one unit a step, against the finger's direction.
                        scrollingListener.onScroll((int) (-deltaX / 5.0F));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (scrollingListener != null) {
                    isScrolling = false;
                }
                break;
        }
        return true;
    }

    public void setScrollingListener(ScrollingListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }

    /**
     * Each call carries the steps of one move event, e.g. a 17 px drag left in one event arrives
     * as 3.
     */
    public interface ScrollingListener {

        void onScroll(int delta);

    }
}
