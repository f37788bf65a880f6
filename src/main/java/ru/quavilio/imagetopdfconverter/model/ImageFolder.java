/*
 * A named group of images with a preview URI, a default flag and an item count that starts at 0.
 * The count grows by one on each addItem call. Equality, hash and ordering all use the title only,
 * so two entries with one title but different previews are equal.
 */
package ru.quavilio.imagetopdfconverter.model;

import android.net.Uri;

import java.util.Objects;

public class ImageFolder implements Comparable<ImageFolder> {

    private final String title;
    private final Uri previewUri;
    private int count;
    private final boolean isDefault;

    public ImageFolder(String title, Uri previewUri, boolean isDefault) {
        this.title = title;
        this.previewUri = previewUri;
        this.count = 0;
        this.isDefault = isDefault;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ImageFolder)) return false;
        ImageFolder other = (ImageFolder) obj;
        return title.equals(other.title);
    }


    /**
     * Counts one more item each call, with no upper check.
     */
    public void addItem() {
        count++;
    }

    @Override
    public int compareTo(ImageFolder other) {
        // Case-sensitive String order of titles, consistent with equals.
        return this.title.compareTo(other.getTitle());
    }

    public int getCount() {
        return count;
    }

    public Uri getPreviewUri() {
        return previewUri;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        return Objects.hash(title);
    }

    public boolean isDefault() {
        return isDefault;
    }
}
