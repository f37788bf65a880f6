// Stand-in for SmartCropper's CropImageView (ru.quavilio.smartcropperlib.view.CropImageView), from
// the app maker's own document-cropper library, which is not published where this build can get
// it. An ImageView showing the bitmap to crop with four draggable corner points joined by lines.
// setImageToCrop places the points on the document's corners (SmartCropper.scan, the whole image
// here) or, with auto scan off, on the image's corners; dragging a point moves it within the image,
// and on release the listener gets the new points, in bitmap pixels, clockwise from top-left.
package ru.quavilio.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import ru.quavilio.smartcropperlib.SmartCropper;

public class CropImageView extends AppCompatImageView {

    public interface CropImageListener {
        void onUpdateCropPoints(Point[] points);
    }

    private Bitmap bitmap;
    private Point[] cropPoints;
    private boolean autoScanEnable = true;
    private CropImageListener listener;
    private int draggedPoint = -1;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();
    private final float density;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.FIT_CENTER);
        linePaint.setColor(Color.rgb(0x00, 0xBF, 0xFF));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.5f * density);
        pointPaint.setColor(Color.rgb(0x00, 0xBF, 0xFF));
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeWidth(2f * density);
        pointFillPaint.setColor(Color.WHITE);
        pointFillPaint.setStyle(Paint.Style.FILL);
    }

    /** Shows the bitmap and places the crop points on it; null clears both. */
    public void setImageToCrop(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        if (bitmap == null) {
            cropPoints = null;
        } else if (autoScanEnable) {
            cropPoints = SmartCropper.scan(bitmap);
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            cropPoints = new Point[] {new Point(0, 0), new Point(width, 0), new Point(width, height), new Point(0, height)};
        }
        invalidate();
    }

    /** Whether the next setImageToCrop places the points by scanning for the document. */
    public void setAutoScanEnable(boolean autoScanEnable) {
        this.autoScanEnable = autoScanEnable;
    }

    public void setListener(CropImageListener listener) {
        this.listener = listener;
    }

    /** Moves the points (bitmap pixels, clockwise from top-left); anything but four points is ignored. */
    public void setCropPoints(Point[] points) {
        if (bitmap == null || points == null || points.length != 4) {
            return;
        }
        cropPoints = new Point[4];
        for (int i = 0; i < 4; i++) {
            cropPoints[i] = new Point(points[i]);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || cropPoints == null || getDrawable() == null) {
            return;
        }
        float[] points = toView();
        linePath.reset();
        linePath.moveTo(points[0], points[1]);
        for (int i = 1; i < 4; i++) {
            linePath.lineTo(points[i * 2], points[i * 2 + 1]);
        }
        linePath.close();
        canvas.drawPath(linePath, linePaint);
        float radius = 8f * density;
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(points[i * 2], points[i * 2 + 1], radius, pointFillPaint);
            canvas.drawCircle(points[i * 2], points[i * 2 + 1], radius, pointPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || cropPoints == null || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                draggedPoint = nearestPoint(event.getX(), event.getY());
                if (draggedPoint < 0) {
                    return super.onTouchEvent(event);
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (draggedPoint < 0) {
                    return super.onTouchEvent(event);
                }
                float[] point = toBitmap(event.getX(), event.getY());
                int x = Math.round(Math.max(0, Math.min(bitmap.getWidth(), point[0])));
                int y = Math.round(Math.max(0, Math.min(bitmap.getHeight(), point[1])));
                cropPoints[draggedPoint].set(x, y);
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (draggedPoint < 0) {
                    return super.onTouchEvent(event);
                }
                draggedPoint = -1;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (listener != null) {
                    Point[] points = new Point[4];
                    for (int i = 0; i < 4; i++) {
                        points[i] = new Point(cropPoints[i]);
                    }
                    listener.onUpdateCropPoints(points);
                }
                return true;
            }
            default:
                return draggedPoint >= 0 || super.onTouchEvent(event);
        }
    }

    /** The corner within touch reach of (x, y) in view pixels, nearest first, or -1. */
    private int nearestPoint(float x, float y) {
        float[] points = toView();
        float reach = 24f * density;
        int nearest = -1;
        double nearestDistance = reach;
        for (int i = 0; i < 4; i++) {
            double distance = Math.hypot(points[i * 2] - x, points[i * 2 + 1] - y);
            if (distance <= nearestDistance) {
                nearest = i;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    /** Bitmap pixels to view pixels through the image's matrix and padding. */
    private Matrix bitmapToView() {
        Drawable drawable = getDrawable();
        Matrix matrix = new Matrix();
        matrix.setScale((float) drawable.getIntrinsicWidth() / bitmap.getWidth(),
                (float) drawable.getIntrinsicHeight() / bitmap.getHeight());
        matrix.postConcat(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    private float[] toView() {
        float[] points = new float[8];
        for (int i = 0; i < 4; i++) {
            points[i * 2] = cropPoints[i].x;
            points[i * 2 + 1] = cropPoints[i].y;
        }
        bitmapToView().mapPoints(points);
        return points;
    }

    private float[] toBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        bitmapToView().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point;
    }
}
