package app.ralvalor.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextPaint;

import com.google.android.material.textview.MaterialTextView;

/**
 * TextView that draws itself several times into an offscreen bitmap and then copies that bitmap to
 * the real canvas.
 */
public final class TextOverlayView extends MaterialTextView {
    public OverlayCanvas overlay;
    public Bitmap buffer;

    public float strokeWidth = 0.0f;
    public int strokeColor = Color.TRANSPARENT;
    public int shadowRadius = 0;
    public int shadowColor = Color.TRANSPARENT;
    public int dropShadowRadius = 0;
    public int dropShadowDx = 0;
    public int dropShadowDy = 0;

    public TextOverlayView(Context context) {
        super(context, null);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A zero side gets no buffer: a bitmap needs both sides above 0.
        if ((w != oldw || h != oldh) && w > 0 && h > 0) {
            try {
                // The buffer is reallocated only when the size actually changes.
                buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                overlay = new OverlayCanvas(buffer);
            } catch (OutOfMemoryError ignored) {
                // Retry with half the size
                w /= 2;
                // The halved size is also what super.onSizeChanged receives. If this retry fails
                // too, buffer and overlay keep their previous values.
                h /= 2;
                try {
                    buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    overlay = new OverlayCanvas(buffer);
                } catch (OutOfMemoryError retryError) {
                }
            }
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    // Renders glow, drop shadow, text and stroke into the buffer, then copies it to the canvas
    @Override
    public final void onDraw(Canvas canvas) {
        // Without a buffer the text is drawn straight onto the canvas.
        if (overlay == null) {
            super.onDraw(canvas);
            return;
        }
        // CLEAR empties the buffer; a transparent colour in the default mode would leave the last
        // frame in it.
        overlay.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // Glow pass: a shadow centered under the text (dx = dy = 0).
        if (shadowRadius > 0) {
            setShadowLayer(shadowRadius, 0, 0, shadowColor);
            super.onDraw(overlay);
        }

        if (dropShadowRadius > 0) {
            setShadowLayer(dropShadowRadius, dropShadowDx, dropShadowDy, Color.BLACK);
            super.onDraw(overlay);
        }

        // The shadow layer stays on the paint, so it is cleared before the plain fill pass.
        setShadowLayer(0, 0, 0, Color.BLACK);
        super.onDraw(overlay);

        if (strokeWidth > 0.0f) {
            // The outline is drawn last so it sits over the fill. Style and color are restored
            // afterwards, otherwise the next onDraw would stroke every pass.
            TextPaint textPaintStroke = getPaint();
            textPaintStroke.setStyle(Paint.Style.STROKE);
            textPaintStroke.setStrokeWidth(strokeWidth);
            int prevColor = textPaintStroke.getColor();
            setTextColor(strokeColor);
            super.onDraw(overlay);
            setTextColor(prevColor);
            textPaintStroke.setStyle(Paint.Style.FILL);
        }

        // Copied unscaled at 0,0. A buffer halved after OutOfMemoryError covers only part of the
        // view.
        canvas.drawBitmap(buffer, 0, 0, null);
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }
}
