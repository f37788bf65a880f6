/*
 * One image on the crop step: file path, rotation, filter name, auto-scan flag and four optional
 * crop corners. Equality and hash use the path alone. Changing it through rename or setPath while
 * the object sits in a hash-based collection breaks lookups for it there. Turning auto-scan on or
 * off discards any crop points.
 */
package ru.quavilio.imagetopdfconverter.model;

import android.graphics.Point;

import java.io.File;
import java.util.Objects;

public class CropImage {

    private Point[] cropPoints;
    private boolean autoScan;
    private String path;
    private int rotation;
    private String filter;

    /**
     * Starts unrotated, with no filter, no crop points and auto-scan off.
     */
    public CropImage(String path) {
        this.path = path;
        this.rotation = 0;
        this.cropPoints = null;
        this.autoScan = false;
        this.filter = null;
    }

    /**
     * Crop points stay null until setCropPoints runs.
     */
    public CropImage(String path, String filter, int rotation) {
        this.path = path;
        this.rotation = rotation;
        this.cropPoints = null;
        this.autoScan = false;
        this.filter = filter;
    }

    /**
     * path and filter strings are shared with the source. The cloned array still holds the same
     * Point objects, so mutating a Point changes both.
     */
    private CropImage(CropImage other) {
        this.path = other.path;
        this.rotation = other.rotation;
        // The copy gets its own array, which setCropPoints fills in place.
        this.cropPoints = other.cropPoints != null ? other.cropPoints.clone() : null;
        this.autoScan = other.autoScan;
        this.filter = other.filter;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CropImage)) return false;
        // Only the path is compared, so two entries for one file with different rotation or crop
        // points count as equal.
        CropImage other = (CropImage) obj;
// NOTE Фалйы идентифицируем тольк оп пути ?
        return path.equals(other.path);
    }

    public static CropImage copy(CropImage image) {
        return new CropImage(image);
    }

    public void clearCropPoints() {
        cropPoints = null;
    }

    /**
     * Renames within the same directory. It returns false, leaving path unchanged, when the path
     * has no parent, the target already exists, or renameTo fails. On success path becomes
     * absolute: "/a/b.jpg" renamed to "c.jpg" gives "/a/c.jpg".
     */
    public boolean rename(String newName) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent == null) return false;
        File newFile = new File(parent, newName);
        if (newFile.exists()) return false;
        boolean result = file.renameTo(newFile);
        if (result) path = newFile.getAbsolutePath();
        return result;
    }

    /**
     * Returns the internal array itself, or null, so callers see later setCropPoints writes.
     */
    public Point[] getCropPoints() {
        return cropPoints;
    }

    public String getFilename() {
        return new File(path).getName();
    }

    public String getFilter() {
        return filter;
    }

    public String getPath() {
        return path;
    }

    public int getRotation() {
        return rotation;
    }

    public boolean isAutoScan() {
        return autoScan;
    }

    /**
     * Any change of the flag, on or off, drops the current crop points.
     */
    public void setAutoScan(boolean autoScan) {
        this.autoScan = autoScan;
        clearCropPoints();
    }

    /**
     * Needs at least four points; fewer throws ArrayIndexOutOfBoundsException. An existing array
     * is written in place; a copy has an array of its own.
     */
    public void setCropPoints(Point[] points) {
        // Allocated only once; later calls overwrite the same array rather than keeping the
        // argument.
        if (cropPoints == null) {
            this.cropPoints = new Point[4];
        }
        this.cropPoints[0] = points[0];
        this.cropPoints[1] = points[1];
        this.cropPoints[2] = points[2];
        this.cropPoints[3] = points[3];
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the path only.
        return Objects.hash(path);
    }
}
