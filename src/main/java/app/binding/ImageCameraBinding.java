/*
 * Holds the camera tile's root and its single card view, set once in the constructor; getRoot
 * returns the ConstraintLayout.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Camera tile, the first of the gallery grid.
 */
public final class ImageCameraBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * The only child view kept; any other children of the tile are not reachable through this
     * binding.
     */
    public final MaterialCardView cardImage;

    public ImageCameraBinding(ConstraintLayout root, MaterialCardView cardImage) {
        this.root = root;
        this.cardImage = cardImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
