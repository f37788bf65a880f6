/*
 * Methods for an item drawn onto a Canvas that can be moved, scaled, rotated, recoloured and told
 * apart by a numeric id.
 */
package app.ralvalor.text;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface EditableItem {
    void setTextColor(int textColor);

    long getId();

    void scaleAndRotate(float x, float y);

    void move(float dx, float dy);

    RectF getBounds();

    void setShowHandles(boolean showHandles);

    void setRotation(int angle);

    float getRotation();

    void draw(Canvas canvas);
}
