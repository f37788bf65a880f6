// Stand-in for DrawingView (io.github.obriza.drawingview.DrawingView), a finger-drawing view
// library not published where this build can get it. Its brush API is the app tree's brush.*
// (BrushSettings, ColorBrush, EraserBrush, StrokeBrush) over drawing.BaseBrush.
// Strokes drawn with the finger go onto a transparent drawing layer (getBitmap, the layer itself,
// not a copy) that lies over the background image, fitted to it, or over the whole view when there
// is none; a new background image starts a new, empty drawing. The brush, colour and size come
// from getBrushSettings() and take effect on apply(); the eraser clears the layer under its stroke.
// With setUndoAndRedoEnable(true) every stroke and clear can be undone and redone: each keeps the
// layer's pixels it changed. The OnDrawListener hears of
// every finished stroke.
package io.github.obriza.drawingview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import brush.BrushSettings;
import brush.ColorBrush;
import brush.EraserBrush;
import drawing.BaseBrush;

public class DrawingView extends View {

    /** Told when a stroke has been drawn. */
    public interface OnDrawListener {
        void onDraw();
    }

    private static final String TAG = "ActionStack";
    private static final float DEFAULT_SIZE = 0.3f;

    private final BrushSettings brushSettings;
    private BaseBrush currentBrush;
    private OnDrawListener onDrawListener;

    private Bitmap backgroundImage;
    private final RectF contentRect = new RectF();
    private Bitmap drawingBitmap;
    private Canvas drawingCanvas;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /** Puts stored pixels back as they were, transparent ones included. */
    private final Paint restorePaint = new Paint();

    /** Null while undo and redo are off. */
    private ArrayList<Action> undoStack;
    private ArrayList<Action> redoStack;
    private boolean drawing;
    private boolean cleared;
    private Bitmap strokeStart;
    private final RectF strokeBounds = new RectF();
    private float lastX;
    private float lastY;

    public DrawingView(Context context) {
        this(context, null);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        BaseBrush pen = new ColorBrush(Math.round(2 * density), Math.round(40 * density));
        BaseBrush eraser = new EraserBrush(Math.round(8 * density), Math.round(80 * density));
        pen.setProgress(DEFAULT_SIZE);
        eraser.setProgress(DEFAULT_SIZE);
        pen.setColor(Color.BLACK);
        brushSettings = new BrushSettings(new ArrayList<>(Arrays.asList(pen, eraser)), Color.BLACK,
                this::applyBrushSettings);
        currentBrush = pen;
        restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    public BrushSettings getBrushSettings() {
        return brushSettings;
    }

    public void setOnDrawListener(OnDrawListener onDrawListener) {
        this.onDrawListener = onDrawListener;
    }

    public void setUndoAndRedoEnable(boolean enable) {
        if (enable && undoStack == null) {
            undoStack = new ArrayList<>();
            redoStack = new ArrayList<>();
        } else if (!enable) {
            undoStack = null;
            redoStack = null;
        }
    }

    /** Shows the image under a new, empty drawing layer fitted to it; the old drawing is dropped. */
    public void setBackgroundImage(Bitmap backgroundImage) {
        this.backgroundImage = backgroundImage;
        drawingBitmap = null;
        cleared = false;
        layoutDrawingLayer();
        invalidate();
    }

    /** The drawing layer itself: later strokes, undo or clear change it. */
    public Bitmap getBitmap() {
        return drawingBitmap;
    }

    public void undo() {
        if (undoStack == null) {
            throw new IllegalStateException("Undo functionality is disable you can enable it by calling setUndoAndRedoEnable(true)");
        }
        if (!undoStack.isEmpty() && !drawing) {
            restore(pop(undoStack), redoStack, "redo");
        }
    }

    public void redo() {
        if (redoStack == null) {
            throw new IllegalStateException("Redo functionality is disable you can enable it by calling setUndoAndRedoEnable(true)");
        }
        if (!redoStack.isEmpty() && !drawing) {
            restore(pop(redoStack), undoStack, "undo");
        }
    }

    /** Wipes the layer to transparent; a second clear with nothing drawn since does nothing. */
    public void clear() {
        if (cleared || drawingBitmap == null) {
            return;
        }
        if (undoStack != null) {
            push(new Action(Bitmap.createBitmap(drawingBitmap),
                    new Rect(0, 0, drawingBitmap.getWidth(), drawingBitmap.getHeight())));
        }
        drawingCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        invalidate();
        cleared = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutDrawingLayer();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundImage != null && !backgroundImage.isRecycled()) {
            canvas.drawBitmap(backgroundImage, null, contentRect, bitmapPaint);
        }
        if (drawingBitmap != null) {
            canvas.drawBitmap(drawingBitmap, contentRect.left, contentRect.top, null);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawingBitmap == null || !isEnabled()) {
            return false;
        }
        float x = event.getX() - contentRect.left;
        float y = event.getY() - contentRect.top;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drawing = true;
                if (undoStack != null) {
                    strokeStart = Bitmap.createBitmap(drawingBitmap);
                }
                strokeBounds.set(x, y, x, y);
                lastX = x;
                lastY = y;
                // A tap leaves a dot.
                drawingCanvas.drawPoint(x, y, currentBrush.paint);
                invalidate();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!drawing) {
                    return false;
                }
                for (int i = 0; i < event.getHistorySize(); i++) {
                    lineTo(event.getHistoricalX(i) - contentRect.left, event.getHistoricalY(i) - contentRect.top);
                }
                lineTo(x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!drawing) {
                    return false;
                }
                lineTo(x, y);
                finishStroke();
                invalidate();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (onDrawListener != null) {
                    onDrawListener.onDraw();
                }
                return true;
            default:
                return drawing;
        }
    }

    private void lineTo(float x, float y) {
        drawingCanvas.drawLine(lastX, lastY, x, y, currentBrush.paint);
        strokeBounds.union(x, y);
        lastX = x;
        lastY = y;
    }

    /** Keeps what the stroke painted over, so undo can put it back. */
    private void finishStroke() {
        drawing = false;
        cleared = false;
        if (undoStack != null && strokeStart != null) {
            float half = currentBrush.paint.getStrokeWidth() / 2 + 2;
            Rect rect = new Rect((int) Math.floor(strokeBounds.left - half), (int) Math.floor(strokeBounds.top - half),
                    (int) Math.ceil(strokeBounds.right + half), (int) Math.ceil(strokeBounds.bottom + half));
            if (rect.intersect(0, 0, drawingBitmap.getWidth(), drawingBitmap.getHeight())) {
                push(new Action(Bitmap.createBitmap(strokeStart, rect.left, rect.top, rect.width(), rect.height()), rect));
            }
            strokeStart.recycle();
        }
        strokeStart = null;
    }

    /** A new change: it can be undone, and what was undone before can no longer be redone. */
    private void push(Action action) {
        Log.d(TAG, "Add action to undo stack: " + action);
        undoStack.add(action);
        redoStack.clear();
    }

    private static Action pop(ArrayList<Action> stack) {
        return stack.remove(stack.size() - 1);
    }

    /** Puts the action's pixels back, keeping the ones they replace on the other stack. */
    private void restore(Action action, ArrayList<Action> otherStack, String otherName) {
        Rect rect = action.rect;
        Bitmap current = Bitmap.createBitmap(drawingBitmap, rect.left, rect.top, rect.width(), rect.height());
        Action reverse = new Action(current, rect);
        Log.d(TAG, "Add action to " + otherName + " stack: " + reverse);
        otherStack.add(reverse);
        cleared = false;
        drawingCanvas.drawBitmap(action.bitmap, rect.left, rect.top, restorePaint);
        invalidate();
    }

    private void applyBrushSettings() {
        currentBrush = brushSettings.brushes.get(brushSettings.brushIndex);
    }

    /**
     * Fits the layer to the background image (or the view). A layer of another size takes the old
     * drawing scaled; the undo and redo steps, which hold pixels of the old size, are dropped.
     */
    private void layoutDrawingLayer() {
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        contentRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + viewWidth, getPaddingTop() + viewHeight);
        if (backgroundImage != null && backgroundImage.getWidth() > 0 && backgroundImage.getHeight() > 0) {
            float scale = Math.min((float) viewWidth / backgroundImage.getWidth(), (float) viewHeight / backgroundImage.getHeight());
            float width = backgroundImage.getWidth() * scale;
            float height = backgroundImage.getHeight() * scale;
            float left = getPaddingLeft() + (viewWidth - width) / 2;
            float top = getPaddingTop() + (viewHeight - height) / 2;
            contentRect.set(left, top, left + width, top + height);
        }
        int width = Math.max(1, Math.round(contentRect.width()));
        int height = Math.max(1, Math.round(contentRect.height()));
        contentRect.right = contentRect.left + width;
        contentRect.bottom = contentRect.top + height;
        if (drawingBitmap != null && drawingBitmap.getWidth() == width && drawingBitmap.getHeight() == height) {
            return;
        }
        Bitmap layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(layer);
        if (drawingBitmap != null) {
            canvas.drawBitmap(drawingBitmap, null, new Rect(0, 0, width, height), bitmapPaint);
        }
        drawingBitmap = layer;
        drawingCanvas = canvas;
        if (undoStack != null) {
            undoStack.clear();
            redoStack.clear();
        }
    }

    /** The layer's pixels inside rect as they were before a change. */
    private static final class Action {
        final Bitmap bitmap;
        final Rect rect;

        Action(Bitmap bitmap, Rect rect) {
            this.bitmap = bitmap;
            this.rect = rect;
        }

        @Override
        public String toString() {
            return "Action{rect=" + rect + "}";
        }
    }
}
