// Stand-in for SmartCropper (ru.quavilio.smartcropperlib.SmartCropper), the document cropper from
// the app maker's own library, which is not published where this build can get it. crop really
// cuts the quadrilateral out of the bitmap (a perspective transform onto a new bitmap sized from
// the quadrilateral's edges). The document-edge detector that buildImageDetector loads in the real
// library (a trained model) is not rebuilt: scan answers the whole image's corners.
package ru.quavilio.smartcropperlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;

public final class SmartCropper {
    private static final String TAG = "SmartCropper";

    private SmartCropper() {
    }

    /** Readies the edge detector; here there is none to load, so scan falls back to the whole image. */
    public static void buildImageDetector(Context context) {
        Log.i(TAG, "No document-edge detector here: scans answer the whole image for " + context.getPackageName());
    }

    /** The document's corners in the bitmap, clockwise from top-left: here the whole image's. */
    public static Point[] scan(Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException("scan needs a bitmap");
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        return new Point[] {new Point(0, 0), new Point(width, 0), new Point(width, height), new Point(0, height)};
    }

    /**
     * Cuts the quadrilateral (top-left, top-right, bottom-right, bottom-left, in bitmap pixels) out
     * of the bitmap and straightens it into a rectangle as wide as its longer horizontal edge and as
     * tall as its longer vertical edge.
     */
    public static Bitmap crop(Bitmap bitmap, Point[] cropPoints) {
        if (bitmap == null || cropPoints == null) {
            throw new IllegalArgumentException("crop needs a bitmap and its points");
        }
        if (cropPoints.length != 4) {
            throw new IllegalArgumentException("crop needs four points: top-left, top-right, bottom-right, bottom-left");
        }
        Point topLeft = cropPoints[0];
        Point topRight = cropPoints[1];
        Point bottomRight = cropPoints[2];
        Point bottomLeft = cropPoints[3];
        int width = (int) Math.round(Math.max(distance(topLeft, topRight), distance(bottomLeft, bottomRight)));
        int height = (int) Math.round(Math.max(distance(topLeft, bottomLeft), distance(topRight, bottomRight)));
        width = Math.max(width, 1);
        height = Math.max(height, 1);

        float[] src = {topLeft.x, topLeft.y, topRight.x, topRight.y, bottomRight.x, bottomRight.y, bottomLeft.x, bottomLeft.y};
        float[] dst = {0, 0, width, 0, width, height, 0, height};
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(src, 0, dst, 0, 4);

        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return cropped;
    }

    private static double distance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }
}
