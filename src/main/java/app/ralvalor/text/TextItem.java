/*
 * Draws one block of multi-line text onto a caller's Canvas, inside a box with a remove icon at
 * its top-left corner and a drag icon at its bottom-right. Each draw splits the text into lines,
 * sizes the box from font metrics and the stored offset, renders the text through a freshly
 * laid-out TextOverlayView into a bitmap, and paints it on a canvas rotated about the box centre.
 * The bounds and handle rectangles that draw updates are read by scaleAndRotate and getBounds, so
 * those see current values only after a draw. The constructor picks a starting offset that centres
 * the text on the given canvas size.
 */
package app.ralvalor.text;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import ru.quavilio.imagetopdfconverter.R;

import app.imaging.BitmapUtils;
import app.imaging.UiUtils;
import config.AppConfig;

public final class TextItem implements EditableItem {
    /**
     * Forty scaled pixels, truncated to a whole pixel count before being stored as a float; with a
     * scaledDensity of 2.625 this gives 105.
     */
    public static final float DEFAULT_TEXT_SIZE =
            (int) (40 * Resources.getSystem().getDisplayMetrics().scaledDensity);
    public final Context context;
    /**
     * Both icons are rasterised at 128dp here and later scaled down into the 60-pixel handle
     * rectangles when drawn.
     */
    public final Bitmap removeIcon;
    public final Bitmap moveIcon;
    public final RectF removeHandleBounds;
    public final RectF moveHandleBounds;
    /**
     * Scratch rectangle rebuilt from the lines on every draw and in the constructor.
     */
    public final Rect textBounds = new Rect();
    /**
     * Updated in place by each draw and handed out as-is by getBounds; it stays empty until the
     * first draw that has at least one line.
     */
    public final RectF bounds = new RectF();
    public final ArrayList<String> lines = new ArrayList<>(2);
    public final TextPaint textPaint;
    public final Paint strokePaint;
    public final Paint fillPaint;
    public final long itemId;
    public final int strokeColor;
    public final int glowColor;
    public String text;
    public int textColor;
    public float textSize = DEFAULT_TEXT_SIZE;
    public int halfTextSize;
    /**
     * Top-left position of the text box in canvas pixels; draw shifts the measured text bounds by
     * these values.
     */
    public int offsetX;
    public int offsetY;
    public float rotation = 0;
    public float scale = 1f;
    public boolean allCaps=false;

    /**
     * Inset in pixels between the box edge and the text bitmap on each side.
     */
    public int padding = 8;
    public boolean showHandles = true;

    public TextItem(Context context, long id, String text, int canvasWidth, int canvasHeight,
             int canvasX, int canvasY) {
        textPaint = new TextPaint();
        strokePaint = new Paint();
        fillPaint = new Paint();
        this.context = context;
        this.itemId = id;
        
        final VectorDrawableCompat deleteDrawable = VectorDrawableCompat.create(context.getResources(),R.drawable.ic_graphics_remove,context.getTheme());
        final VectorDrawableCompat moveDrawable = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_graphics_move, context.getTheme());
        // UiUtils.dpToPx converts 128dp to pixels so the icons stay sharp when scaled into the
        // smaller handle rectangles.
        removeIcon = BitmapUtils.drawableToBitmap(deleteDrawable, UiUtils.dpToPx(128));
        moveIcon = BitmapUtils.drawableToBitmap(moveDrawable, UiUtils.dpToPx(128));

        int removeHandleSize = 60;
        removeHandleBounds = new RectF(0, 0, removeHandleSize, removeHandleSize);
        int moveHandleSize = 60;
        moveHandleBounds = new RectF(0, 0, moveHandleSize, moveHandleSize);

        strokeColor = AppConfig.getInstance().getInt(Color.RED,"PREF_TEXT_STROKE_COLOR");
        textColor = AppConfig.getInstance().textColor;
        glowColor = AppConfig.getInstance().getInt(Color.RED, "PREF_TEXT_GLOW_COLOR");

        textPaint.setColor(AppConfig.getInstance().getInt(Color.BLACK, "PREF_TEXT_CURRENT_COLOR"));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT);

        fillPaint.setColor(ContextCompat.getColor(context, R.color.ralvaLorTextBackground));
        fillPaint.setAntiAlias(true);

        strokePaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(4);

        lines.clear();
        this.text = text;

        if (!TextUtils.isEmpty(text)) {
            lines.clear();
            // String.split drops trailing empty strings, so a text made only of newlines, such as
            // "\n\n", gives zero lines.
            lines.addAll(Arrays.asList(this.text.split("\n")));

            if (lines.size() == 0) {
                // No lines to measure, so the box's top-left corner goes to the canvas centre,
                // shifted by canvasX and canvasY.
                offsetX = canvasWidth / 2 - canvasX;
                offsetY = canvasHeight / 2 - canvasY;
            } else {
                textBounds.set(0, 0, 0, 0);
                Rect lineBounds = new Rect();
                Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
                // Line height comes from the font's top and bottom extremes rather than its ascent
                // and descent, so every line gets the same full height.
                int ascent = Math.abs(fontMetrics.top);
                int defaultHeight = ascent + Math.abs(fontMetrics.bottom);
                for (String l : lines) {
                    textPaint.getTextBounds(l, 0, l.length(), lineBounds);
                    // getTextBounds reports zero height for an empty line, so it is given width 0
                    // and the default height and still adds a row.
                    if (lineBounds.height() <= 0) {
                        // Empty line
                        lineBounds.set(0, 0, 0, defaultHeight);
                    }
                    addLineBounds(textBounds, lineBounds, defaultHeight);
                }
                View textView = createTextView();
                RectF rectF = new RectF();
                // Half the measured view size, the same size draw later gives bounds from the
                // rendered bitmap.
                rectF.set(textBounds.left, textBounds.top, textBounds.left + textView.getWidth() / 2,
                        textBounds.top + textView.getHeight() / 2);
                // Centres that box on the canvas: for a 1000 by 800 canvas, a 400 by 200 view and
                // canvasX and canvasY of 0, the box is 200 by 100, so offsetX is 500 - 100 = 400
                // and offsetY is 400 - 50 = 350.
                offsetX = (canvasWidth / 2) - (int) rectF.width() / 2 - canvasX;
                offsetY = (canvasHeight / 2) - (int) rectF.height() / 2 - canvasY;
                // Only the offsets are kept; draw rebuilds textBounds itself.
                textBounds.set(0, 0, 0, 0);
            }
        } else {
            offsetX = canvasWidth / 2 - canvasX;
            offsetY = canvasHeight / 2 - canvasY;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Any EditableItem with the same id counts as equal, whatever its class or contents, and
        // hashCode uses only the id to stay consistent with this.
        if (this == o) return true;
        if (!(o instanceof EditableItem)) return false;
        EditableItem that = (EditableItem) o;
        return itemId == that.getId();
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemId);
    }

    @Override
    public void draw(Canvas canvas) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (!TextUtils.isEmpty(text)) {
            // The lines are rebuilt from text on every draw, so changing text takes effect on the
            // next draw.
            lines.clear();
            lines.addAll(Arrays.asList(text.split("\n")));
        }

        Drawable textDrawable = null;

        // With zero lines, bounds keeps its previous value and only the handles and frame are
        // drawn.
        if (lines.size() != 0) {
            //lineBounds dimensions
            textBounds.set(0, 0, 0, 0);
            Rect lineBounds = new Rect();
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            int ascent = Math.abs(fontMetrics.top);
            int defaultHeight = ascent + Math.abs(fontMetrics.bottom);
            for (String l : lines) {
                textPaint.getTextBounds(l, 0, l.length(), lineBounds);
                if (lineBounds.height() <= 0) {
                    // Empty line
                    lineBounds.set(0, 0, 0, defaultHeight);
                }
                addLineBounds(textBounds, lineBounds, defaultHeight);
            }
            // Moves the accumulated size, which starts at (0,0), to the item's stored position.
            textBounds.offset(offsetX, offsetY);
            //view for rendering of text
            TextOverlayView textView = createTextView();

            //rendering for actual text
            Bitmap textBitmap = Bitmap.createBitmap(textView.getWidth(), textView.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas textCanvas = new Canvas(textBitmap);
            // createTextView has already measured and laid out the view, so its width and height
            // are valid here.
            textView.draw(textCanvas);
            textCanvas.drawColor(Color.BLACK, PorterDuff.Mode.DST_IN);

            // The box is half the rendered bitmap's size, matching the constructor's centring
            // rectangle.
            bounds.set(textBounds.left, textBounds.top,
                    textBounds.left + textBitmap.getWidth() / 2f,
                    textBounds.top + textBitmap.getHeight() / 2f);

            //Re-scaling Text with Handle Icons
            float scaledWidth = bounds.width() * scale;
            float scaledHeight = bounds.height() * scale;
            float diffWidth = scaledWidth - bounds.width();
            float diffHeight = scaledHeight - bounds.height();
            // Only half of the scaled growth is added: a 200-pixel width at scale 1.5 gives
            // scaledWidth 300, diffWidth 100, and right moves by 50, so the width becomes 250.
            bounds.right = bounds.right + diffWidth / 2;
            bounds.bottom = bounds.bottom + diffHeight / 2;

            textDrawable = new BitmapDrawable(context.getResources(), textBitmap);
            // The bitmap is stretched to fill the box minus the padding on all four sides.
            textDrawable.setBounds(((int) bounds.left) + padding, ((int) bounds.top) + padding,
                    ((int) (bounds.right)) - padding, ((int) (bounds.bottom)) - padding);
        }

        // Half the handle size, 30 for the 60-pixel handles, so each handle is centred on its
        // corner of the box.
        int width = (int) removeHandleBounds.width() / 2;
        removeHandleBounds.offsetTo(bounds.left - width, bounds.top - width);
        moveHandleBounds.offsetTo(bounds.right - width, bounds.bottom - width);

        // The handle positions are turned by the same angle the canvas is rotated by below,
        // because the icons are drawn after restore and so stay upright while following the
        // rotated corners.
        rotateAround(removeHandleBounds, bounds.centerX(), bounds.centerY(), rotation);
        rotateAround(moveHandleBounds, bounds.centerX(), bounds.centerY(), rotation);

        // save and restore keep the rotation to the text and frame; the caller's canvas is left
        // unrotated.
        canvas.save();
        canvas.rotate(rotation, bounds.centerX(), bounds.centerY());
        if (textDrawable != null) {
            textDrawable.draw(canvas);
        }
        if (showHandles) {
            canvas.drawRoundRect(bounds, 10, 10, fillPaint);
            canvas.drawRoundRect(bounds, 10, 10, strokePaint);
        }
        canvas.restore();
        if (showHandles) {
            canvas.drawBitmap(removeIcon, null, removeHandleBounds, null);
            canvas.drawBitmap(moveIcon, null, moveHandleBounds, null);
        }
    }

    /**
     * Builds a fresh view on every call with the item's current text, size, colours and caps
     * setting.
     */
    public final TextOverlayView createTextView() {
        TextOverlayView tv = new TextOverlayView(context);
        tv.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        tv.setGravity(Gravity.START);
        tv.setTextSize(textSize);
        tv.setTextColor(textColor);
        tv.setLetterSpacing(0.0f);
        tv.shadowRadius = 0;
        tv.shadowColor = glowColor;
        tv.invalidate();
        tv.dropShadowRadius = 0;
        tv.dropShadowDx = 0;
        tv.dropShadowDy = 0;
        tv.invalidate();
        tv.setStrokeWidth(0.0f);
        tv.setStrokeColor(strokeColor);
        tv.setAllCaps(allCaps);
        tv.setLineSpacing(UiUtils.dpToPx(0), 1);

        tv.setText(text);

        // UNSPECIFIED lets the view take its natural size; layout then sets getWidth and
        // getHeight, which draw uses to size the text bitmap.
        tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
        return tv;
    }

    @Override
    public void setTextColor(int textColor) {
        // The colour is stored here and only reaches the rendered text when the next draw builds a
        // new view.
        this.textColor = textColor;
        textPaint.setColor(textColor);
    }

    @Override
    public long getId() {
        return itemId;
    }

    @Override
    public void scaleAndRotate(float x, float y) {
        // The drag delta (x, y) moves the bottom-right handle's centre; the change in its distance
        // from the box centre sets the scale and the change in its direction sets the rotation.
        float centerXOfItem = bounds.centerX();
        float centerYOfItem = bounds.centerY();
        float centerXOfHandle = moveHandleBounds.centerX();
        float centerYOfHandle = moveHandleBounds.centerY();

        // New X,Y
        float newX = centerXOfHandle + x;
        float newY = centerYOfHandle + y;

        // Old x,y
        float oldDx = centerXOfHandle - centerXOfItem;
        float oldDy = centerYOfHandle - centerYOfItem;

        // New x,y
        float newDx = newX - centerXOfItem;
        float newDy = newY - centerYOfItem;

        // Old & New Radius
        float oldRadius = (float) Math.sqrt(oldDx * oldDx + oldDy * oldDy);
        float newRadius = (float) Math.sqrt(newDx * newDx + newDy * newDy);

        // Scale
        float scaleRatio = newRadius / oldRadius;
        scale *= scaleRatio;
        float scaledWidth = bounds.width() * scale;
        // Compares against the width from the last draw times the new scale; a result under 70
        // pixels restores the old scale and skips the rotation step too.
        if (scaledWidth < 70) {
            // Minimum size reached, undo the scaling
            scale /= scaleRatio;
            return;
        }

        // Calculate the rotation angle by the dot product
        double cosAngle = (oldDx * newDx + oldDy * newDy) / (oldRadius * newRadius);
        // Rounding can push the ratio slightly past plus or minus 1, where Math.acos has no real
        // result; in that case rotation is left unchanged.
        if (!(cosAngle > 1) && !(cosAngle < -1)) {
            double angle = Math.acos(cosAngle);
            // The sign of the cross product chooses the direction: 100 × 100 − 0 × 0 is positive,
            // so the example adds 45 degrees.
            int direction = oldDx * newDy - oldDy * newDx > 0 ? 1 : -1;
            float angleDiff = direction * (float) Math.toDegrees(angle);
            rotation += angleDiff;
        }
    }

    @Override
    public void move(float dx, float dy) {
        // The sum is truncated to an int each call, so moves under one pixel are lost: offsetX 10
        // with dx 0.6 stays 10.
        offsetX = (int) (offsetX + dx);
        offsetY = (int) (offsetY + dy);
    }

    @Override
    public RectF getBounds() {
        // Returns the live field, not a copy, so callers see each later draw's changes and any
        // change they make alters the item.
        return bounds;
    }

    @Override
    public void setShowHandles(boolean show) {
        showHandles = show;
    }

    @Override
    public void setRotation(int angle) {
        // Degrees, applied through Canvas.rotate about the box centre on the next draw.
        rotation = angle;
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    /**
     * Grows total by one line of text: as wide as its widest line, one line height taller.
     */
    public static void addLineBounds(Rect total, Rect line, int lineHeight) {
        total.right = Math.max(total.right, total.left + line.width());
        // Each line adds the shared height, not its own measured height, so short glyph lines and
        // empty lines take the same space.
        total.bottom += lineHeight;
    }

    /**
     * Moves rect, keeping its size, so that its center turns by degrees about (cx, cy) as
     * Canvas.rotate turns points.
     */
    public static void rotateAround(RectF rect, float cx, float cy, float degrees) {
        double radians = Math.toRadians(degrees);
        float dx = rect.centerX() - cx;
        float dy = rect.centerY() - cy;
        // Standard 2D rotation of the centre offset: a centre at (100,0) about (0,0) by 90 degrees
        // moves to (0,100), which is clockwise on screen because y grows downward.
        float x = (float) (dx * Math.cos(radians) - dy * Math.sin(radians)) + cx;
        float y = (float) (dx * Math.sin(radians) + dy * Math.cos(radians)) + cy;
        rect.offset(x - rect.centerX(), y - rect.centerY());
    }
}
