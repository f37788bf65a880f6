// Stand-in for TouchImageView (com.ortiz.touchview.TouchImageView), a zoomable ImageView library
// not served where this build can get it. The image is shown fit-centre; pinch zooms (1x to 4x)
// around the fingers, a double tap toggles 1x/2x at the tap, a drag pans a zoomed image, and
// canScrollHorizontally answers whether the zoomed image can still pan that way, so a pager around
// it can hand the drag over at the edge. A listener given to setOnTouchListener gets every event
// after the view's own zoom and pan handling.
package com.ortiz.touchview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private Matrix imageMatrix;
    private float zoom = MIN_ZOOM;
    private float translateX;
    private float translateY;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnTouchListener userTouchListener;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageMatrix = new Matrix();
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (zoom > MIN_ZOOM && !scaleDetector.isInProgress()) {
                    translateX -= distanceX;
                    translateY -= distanceY;
                    updateMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = zoom > MIN_ZOOM ? MIN_ZOOM : DOUBLE_TAP_ZOOM;
                zoomBy(target / zoom, e.getX(), e.getY());
                return true;
            }
        });
        super.setOnTouchListener(new ZoomTouchListener());
        resetZoom();
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        this.userTouchListener = listener;
    }

    /** A new image starts unzoomed. */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    /** Whether the zoomed image reaches past the view's left (direction < 0) or right edge. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        float contentWidth = contentWidth();
        float viewWidth = viewWidth();
        if (contentWidth <= viewWidth) {
            return false;
        }
        if (direction < 0) {
            return translateX < -0.5f;
        }
        return translateX + contentWidth > viewWidth + 0.5f;
    }

    private void resetZoom() {
        if (imageMatrix == null) {
            return; // still in the super constructor
        }
        zoom = MIN_ZOOM;
        translateX = 0;
        translateY = 0;
        updateMatrix();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * factor));
        float applied = newZoom / zoom;
        zoom = newZoom;
        // The point under the fingers stays under them.
        float x = focusX - getPaddingLeft();
        float y = focusY - getPaddingTop();
        translateX = x - (x - translateX) * applied;
        translateY = y - (y - translateY) * applied;
        updateMatrix();
    }

    private float fitScale() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth() <= 0 || viewHeight() <= 0) {
            return 1f;
        }
        return Math.min(viewWidth() / drawable.getIntrinsicWidth(), viewHeight() / drawable.getIntrinsicHeight());
    }

    private float contentWidth() {
        Drawable drawable = getDrawable();
        return drawable == null ? 0 : drawable.getIntrinsicWidth() * fitScale() * zoom;
    }

    private float contentHeight() {
        Drawable drawable = getDrawable();
        return drawable == null ? 0 : drawable.getIntrinsicHeight() * fitScale() * zoom;
    }

    private float viewWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private float viewHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** Centres what is smaller than the view and keeps what is larger covering it. */
    private void updateMatrix() {
        if (imageMatrix == null) {
            return;
        }
        float contentWidth = contentWidth();
        float contentHeight = contentHeight();
        translateX = contentWidth <= viewWidth() ? (viewWidth() - contentWidth) / 2
                : Math.max(viewWidth() - contentWidth, Math.min(0, translateX));
        translateY = contentHeight <= viewHeight() ? (viewHeight() - contentHeight) / 2
                : Math.max(viewHeight() - contentHeight, Math.min(0, translateY));
        float scale = fitScale() * zoom;
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(translateX, translateY);
        setImageMatrix(imageMatrix);
    }

    private final class ZoomTouchListener implements OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            if (userTouchListener != null) {
                userTouchListener.onTouch(view, event);
            }
            return true;
        }
    }
}
