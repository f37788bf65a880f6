/*
 * Draws a three-by-three grid across the whole view: two vertical and two horizontal lines at one
 * third and two thirds of the width and height, stroked with the 3 px anti-aliased paint set up in
 * the constructor.
 */
package ru.quavilio.imagetopdfconverter.customview;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ru.quavilio.imagetopdfconverter.R;

public class CameraGrid extends FrameLayout {

    public final Paint gridPaint = new Paint();

    public CameraGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, so without this flag the grid lines would never be
        // drawn.
        setWillNotDraw(false);
        gridPaint.setColor(ContextCompat.getColor(context, R.color.cameraGridColor));
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(3);
        gridPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes are read on every draw, so the lines follow the view after a resize; e.g. w = 900
        // puts the vertical lines at x = 600 and x = 300.
        float w = getWidth(), h = getHeight();
        canvas.drawLine(w / 3 * 2, 0, w / 3 * 2, h, gridPaint);
        canvas.drawLine(w / 3, 0, w / 3, h, gridPaint);

        canvas.drawLine(0, h / 3 * 2, w, h / 3 * 2, gridPaint);
        canvas.drawLine(0, h / 3, w, h / 3, gridPaint);
    }
}
