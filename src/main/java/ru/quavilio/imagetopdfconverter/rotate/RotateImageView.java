package ru.quavilio.imagetopdfconverter.rotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Preview of the rotate tool: draws sourceRect of the bitmap into destRect, turned by rotateAngle
 * about the view centre and scaled so the whole turned image fits the view. A flip mirrors the
 * bitmap itself, so flipped tells whether the bitmap shown is the mirrored one.
 */
public class RotateImageView extends View {
    public Bitmap bitmap;
    public int rotateAngle;
    public float scale = 1.0F;
    public boolean flipped;
    public final Rect sourceRect = new Rect();
    public final RectF destRect = new RectF();
    /**
     * The page's own size in file pixels, empty until known; the preview bitmap may be smaller.
     */
    public final RectF imageRect = new RectF();
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getRotateAngle() {
        return rotateAngle;
    }

    /**
     * Bounds of the page (imageRect, or destRect while its size is unknown) turned by rotateAngle,
     * moved to 0,0: the size the rotated page needs.
     */
    public RectF getImageNewRect() {
        return turned(imageRect.isEmpty() ? destRect : imageRect);
    }

    private RectF turned(RectF source) {
        RectF rect = new RectF(source);
        Matrix matrix = new Matrix();
        matrix.setRotate(rotateAngle, rect.centerX(), rect.centerY());
        matrix.mapRect(rect);
        rect.offsetTo(0.0F, 0.0F);
        return rect;
    }

    /**
     * Mirrors the bitmap when the state changes, so the picture always matches flipped.
     */
    public void setFlipped(boolean flipped) {
        if (this.flipped != flipped && bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postScale(-1.0F, 1.0F, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        this.flipped = flipped;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled() || destRect.isEmpty()) {
            return;
        }
        RectF turned = turned(destRect);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        scale = Math.min(width / turned.width(), height / turned.height());

        canvas.save();
        canvas.translate(getPaddingLeft() + width / 2.0F, getPaddingTop() + height / 2.0F);
        canvas.rotate(rotateAngle);
        canvas.scale(scale, scale);
        canvas.translate(-destRect.centerX(), -destRect.centerY());
        canvas.drawBitmap(bitmap, sourceRect, destRect, paint);
        canvas.restore();
    }
}
