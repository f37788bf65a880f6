/*
 * Holds the views of an image item as passed in by the caller, plus a variant number stored
 * unchanged; no lookup happens here. getRoot returns the same root in every branch, so variant
 * does not affect it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageItemBinding {
    // Tells which layout this shared binding class was created for
    public final int variant;
    public final View progressView;
    public final View previewCard;
    public final View imageView;
    public final TextView labelText;
    public final ConstraintLayout root;

    /**
     * Views are stored as given with no null check; imageView is kept only as a View.
     */
    public ImageItemBinding(ConstraintLayout root, ImageView imageView, View previewCard, View progressView, TextView labelText, int variant) {
        this.variant = variant;
        this.root = root;
        this.imageView = imageView;
        this.previewCard = previewCard;
        this.progressView = progressView;
        this.labelText = labelText;
    }

    public final ConstraintLayout getRoot() {
        switch (this.variant) {
            case 0:
                return this.root;
            case 1:
                return this.root;
            default:
                return this.root;
        }
    }
}
