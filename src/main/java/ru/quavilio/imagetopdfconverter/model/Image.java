/*
 * An image entry with URI, path, display name and last-modified time, plus a mutable selection
 * flag. It also holds a folder name taken from the path, computed differently before and from
 * Android Q. Equality and hash cover every field except selected, so toggling selection does not
 * disturb collections. Ordering is by name alone.
 */
package ru.quavilio.imagetopdfconverter.model;

import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.util.Objects;

public class Image implements Comparable<Image> {

    private final Uri uri;
    private final String path;
    private final String name;
    private final String folder;
    private final long lastModified;
    private boolean selected;

    public Image(Uri uri, String path, String name, long lastModified) {
        this.uri = uri;
        this.path = path;
        this.name = name;
        this.selected = false;
        this.lastModified = lastModified;
        // From Android Q on, folder is the last segment of path itself: "DCIM/Camera" gives
        // "Camera". Before Q it is the parent directory's name: "/sdcard/DCIM/Camera/a.jpg" gives
        // "Camera". A path without a parent falls back to its own name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            folder = new File(path).getName();
        } else {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null) {
                folder = parent.getName();
            } else {
                folder = file.getName();
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Image)) return false;
        Image other = (Image) obj;
        // uri, path and name must be non-null here or a NullPointerException follows; lastModified
        // is boxed for Objects.equals.
        return uri.equals(other.uri) && path.equals(other.path)
                && name.equals(other.name) && Objects.equals(folder, other.folder)
                && Objects.equals(lastModified, other.lastModified)
                ;

    }

    @Override
    public int compareTo(Image other) {
        // Case-sensitive String order on name only, so two different images with the same name
        // compare as 0.
        return this.name.compareTo(other.getName());
    }

    public String getFolder() {
        return folder;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uri, path, name, folder, lastModified);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
