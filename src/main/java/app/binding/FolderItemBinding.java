/*
 * Holds the views of one folder row, set once through the constructor and never looked up here.
 */
package app.binding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Row of the folders panel.
 */
public final class FolderItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * ivError, ivPreview and progressLoading are separate views of the same row, and this class
     * changes the visibility of none of them.
     */
    public final AppCompatImageView ivError;
    public final ShapeableImageView ivPreview;
    public final CircularProgressIndicator progressLoading;
    public final TextView tvCount;
    public final TextView tvTitle;
    // Tells which layout this binding class was created for
    public final int variant;

    /**
     * The last argument is stored as variant untouched. Nothing in this class reads it, so its
     * meaning rests on the code that constructs the row.
     */
    public FolderItemBinding(ConstraintLayout root,
            AppCompatImageView ivError,
            ShapeableImageView ivPreview,
            CircularProgressIndicator progressLoading,
            TextView tvCount,
            TextView tvTitle,
            int variant) {
        this.root = root;
        this.ivError = ivError;
        this.ivPreview = ivPreview;
        this.progressLoading = progressLoading;
        this.tvCount = tvCount;
        this.tvTitle = tvTitle;
        this.variant = variant;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
