/*
 * Editable text layer. It keeps a list of EditableItem objects, paints the TextItem ones, and
 * turns touches into selecting, moving, scaling and rotating, or removing an item. A gesture spans
 * several onTouchEvent calls. ACTION_DOWN picks the item and stores a mode in touchMode and a
 * start point in lastX and lastY. ACTION_MOVE applies deltas from that point to the selected item,
 * and ACTION_UP or ACTION_CANCEL clear the mode. The style setters act only on the current
 * selection, and getContentBitmap renders the items alone into a bitmap.
 */
package ru.quavilio.imagetopdfconverter.textviewer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import app.ralvalor.text.EditableItem;
import app.ralvalor.text.TextItem;
import app.ralvalor.text.TextListener;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

public class TextViewer extends View {

    /**
     * Origin for the next ACTION_MOVE delta: the last touch position, or the move handle's center
     * right after a handle press.
     */
    public float lastX = 0, lastY = 0;
    public EditableItem selected;
    public final ArrayList<EditableItem> items = new ArrayList<>();
    /**
     * Gesture mode set on ACTION_DOWN and read on ACTION_MOVE; 0 means no gesture and is restored
     * by ACTION_UP, ACTION_CANCEL and right after a removal.
     */
    public int touchMode = 0;
    public long nextItemId = 0;
    /**
     * Scratch point reused by isPointInside, so every call overwrites it.
     */
    public final Point touchPoint = new Point(0, 0);

    /**
     * Cast to MainActivityPresenter.TextViewerListener without a check wherever it is used, so any
     * other TextListener implementation throws ClassCastException on selection or removal.
     */
    public TextListener listener;

    public TextViewer(Context context, AttributeSet attr) {
        super(context, attr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    // check if the given point (x,y) is inside the given EditableItem
    public final boolean isPointInside(EditableItem item, float x, float y) {
        // transform touch point to be relative to item
        touchPoint.set( (int) x, (int) y);
        Point p = touchPoint;
        // rotate the point in the opposite direction of rotation to discover if it is in the
        // rectangle bounds or not
        float centerX = item.getBounds().centerX();
        float centerY = item.getBounds().centerY();
        // Instead of rotating the item's rectangle, the touch point is rotated by the negative of
        // the item's rotation around the bounds center, so a plain axis-aligned contains test
        // works. Example: with rotation 90 the angle is -90, sin is -1 and cos is 0, so a touch 10
        // px right of the center maps to 10 px above it. Coordinates are truncated to int before
        // and after the rotation.
        double angle = -item.getRotation();
        float sin = (float) Math.sin(Math.toRadians(angle));
        float cos = (float) Math.cos(Math.toRadians(angle));
        float xRot = (p.x - centerX) * cos + centerX - (p.y - centerY) * sin;
        float yRot = (p.x - centerX) * sin + ((p.y - centerY) * cos + centerY);
        p.set((int)xRot, (int)yRot);
        // check bounds to discover if point is inside item
        return item.getBounds().contains(touchPoint.x, touchPoint.y);
    }

    public final void drawItems(Canvas canvas) {
        canvas.save();

        canvas.translate( 0,0 );

        synchronized (items) {
            for (EditableItem item : items) {
                // Null entries and items that are not TextItem are skipped, so only text items
                // appear on screen or in getContentBitmap.
                if (item == null || !(item instanceof TextItem)) continue;

                item.draw(canvas);
            }
        }

        canvas.restore();
    }

    /**
     * Renders only the items, with no view background, onto a new transparent ARGB_8888 bitmap the
     * size of the view. Returns null if creation fails, for example before layout when width or
     * height is 0 and Bitmap.createBitmap throws, or when memory runs out.
     */
    public Bitmap getContentBitmap() {
        try {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            drawItems(canvas);

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Returns null when nothing is selected or the selection is not a TextItem.
     */
    public String getText() {
        if (selected != null) {
            if (selected instanceof TextItem)
                return ((TextItem)selected).text;
        }

        return null;
    }

    @Override
    public final synchronized void onDraw (Canvas canvas){
        super.onDraw(canvas);

        drawItems(canvas);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // if touch is not enabled, ignore event
        if (!isEnabled())
            return false;

        // handle event
        boolean handled = super.onTouchEvent(event);
        // handled starts as the result of super.onTouchEvent, and the deselect check on
        // ACTION_DOWN only fires while it is still false.
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // discover selected item and type of use interaction: Move/Scale/Rotate/Remove
                long itemToRemove = -1;
                synchronized (items) {
                    // Every item is tested, not just the first hit, so when several items match,
                    // the last matching one in the list ends up selected. Within one item the
                    // remove handle takes precedence over the move handle, which takes precedence
                    // over the item body.
                    Iterator<EditableItem> itemsIter = items.iterator();
                    while (itemsIter.hasNext()) {
                        EditableItem item = itemsIter.next();

                        if (item == null)
                            continue;

                        // check if user touched one of the handles
                        if (item instanceof TextItem && ((TextItem)item).removeHandleBounds.contains(x, y)) {
                            // currently only TextItem has REMOVE handle
                            // selected item should keep being selected
                            item.setShowHandles(true);
                            itemToRemove = item.getId();
                            touchMode = 3; // mode REMOVE
                        } else if (item instanceof TextItem && ((TextItem)item).moveHandleBounds.contains(x, y)) {
                            if (selected != null) {
                                selected.setShowHandles(false);
                            }
                            selected = item;
                            item.setShowHandles(true);
                            handled = true;
                            touchMode = 2; // mode SCALE_AND_ROTATE
                            // The drag origin is the handle's center rather than the touch point.
                            // For example, with the center at (100,100), a move to (110,100) gives
                            // dx 10 whatever the exact down position was.
                            lastX = ((TextItem)selected).moveHandleBounds.centerX();
                            lastY = ((TextItem)selected).moveHandleBounds.centerY();
                            if (listener != null) {
                                if ( selected instanceof TextItem )
                                    ((MainActivityPresenter.TextViewerListener) listener).onTextSelected( (TextItem) selected );
                            }
                        } else if (isPointInside(item, x, y)) {
                            // check if user touched inside EditableItem. If so, select it.
                            if (selected != null) {
                                selected.setShowHandles(false);
                            }
                            selected = item;
                            item.setShowHandles(true);
                            handled = true;
                            touchMode = 1; // mode MOVE
                            lastX = x;
                            lastY = y;
                            if (listener != null) {
                                if ( selected instanceof TextItem )
                                    ((MainActivityPresenter.TextViewerListener) listener).onTextSelected( (TextItem) selected );
                            }
                        }

                        // if user touched something else, remove selection
                        if (!handled && selected != null && touchMode == 0) {
                            // currently only one selected item
                            selected.setShowHandles(false);
                            // This check runs after each item, so an earlier item that misses
                            // clears the selection before a later item can reselect it.
                            selected = null;
                        }

                        // remove selected item
                        if (itemToRemove > -1 && touchMode == 3) {
                            if (selected != null) {
                                selected.setShowHandles(false);
                                selected = null;
                            }
                            // Removes the current item, the one whose remove handle was hit,
                            // because touchMode 3 is set and reset within the same iteration. Any
                            // selection, even of another item, is cleared as well.
                            itemsIter.remove();

                            // When the last item is removed, the presenter's textAdded flag is
                            // cleared, but only while its view is attached.
                            if (items.size() == 0 && listener != null) {
                                MainActivityPresenter presenter =
                                        ((MainActivityPresenter.TextViewerListener) listener).presenter;
                                if (presenter.isViewAttached()) {
                                    presenter.textAdded = false;
                                }
                            }

                            touchMode = 0;
                        }
                    }
                }

                invalidate();

                break;
            case MotionEvent.ACTION_MOVE:
                // check to discover which mode of use action should be applied
                // Move, Scale and Rotate, or Remove
                if (touchMode == 1 && selected != null) {
                    // Move
                    float dx = x - lastX;
                    float dy = y - lastY;
                    // Deltas are measured from the previous event, so each call moves by the step
                    // since the last ACTION_MOVE, not since ACTION_DOWN.
                    selected.move(dx, dy);
                    invalidate();
                } else if (touchMode == 2 && selected != null) {
                    // Scale and Rotate
                    float dx = x - lastX;
                    float dy = y - lastY;
                    selected.scaleAndRotate(dx, dy);
                    invalidate();
                }
                lastX = x;
                lastY = y;
                handled = true;
                break;
            case MotionEvent.ACTION_UP:
                touchMode = 0;
                return false;
            case MotionEvent.ACTION_CANCEL:
                touchMode = 0;
                return false;
        }

        return handled;
    }

    public void setColor(int color) {
        if (selected == null) return;
        if (!(selected instanceof TextItem)) return;

        selected.setTextColor(color);
        invalidate();
    }

    public void setTextFontSize(int size) {
        if (selected == null) return;
        if (!(selected instanceof TextItem)) return;

        TextItem item = (TextItem) selected;
        // convert the size from sp to pixels
        float textSize = (int) (size * Resources.getSystem().getDisplayMetrics().scaledDensity);
        // The sp value is scaled by the system display's scaledDensity and truncated; e.g. 16 sp
        // at scaledDensity 2.0 gives 32 px and halfTextSize 16. A size of 0 or less leaves the
        // item unchanged but still redraws.
        if (textSize > 0) {
            item.textSize = textSize;
            item.textPaint.setTextSize(textSize);
            item.halfTextSize = (int) (textSize * 0.5F);
        }
        invalidate();
    }

    public void setTextAllCaps(boolean allCaps) {
        if (selected == null) return;
        if (!(selected instanceof TextItem)) return;

        ((TextItem)selected).allCaps = allCaps;
        invalidate();
    }

    public void setListener(TextListener listener) {
        this.listener = listener;
    }

    public void setRotate(int angle) {
        // Applies to any EditableItem, not only text, and the new rotation also affects hit
        // testing in isPointInside.
        if (selected == null) return;
        selected.setRotation(angle);
        invalidate();
    }
}
