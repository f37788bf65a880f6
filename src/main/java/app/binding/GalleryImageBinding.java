/*
 * Holds the views of one gallery tile, each passed to the constructor and kept in a final field.
 * The class has no lookup and no behaviour beyond getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Tile of the gallery grid.
 */
public final class GalleryImageBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialCardView cardImage;
    public final AppCompatImageView ivError;
    public final ImageView ivPreview;
    public final AppCompatImageView ivSelectImage;
    public final CircularProgressIndicator progressLoading;
    /**
     * Typed as a bare View, so only View methods are reachable through this field without a cast.
     */
    public final View selectedImageBg;

    /**
     * The seven arguments are stored in order without checks, and a null for any of them is kept
     * as null.
     */
    public GalleryImageBinding(ConstraintLayout root,
            MaterialCardView cardImage,
            AppCompatImageView ivError,
            ImageView ivPreview,
            AppCompatImageView ivSelectImage,
            CircularProgressIndicator progressLoading,
            View selectedImageBg) {
        this.root = root;
        this.cardImage = cardImage;
        this.ivError = ivError;
        this.ivPreview = ivPreview;
        this.ivSelectImage = ivSelectImage;
        this.progressLoading = progressLoading;
        this.selectedImageBg = selectedImageBg;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
