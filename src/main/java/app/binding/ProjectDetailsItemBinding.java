/*
 * Groups the views of one page tile: the preview image, the selection icon and its background, a
 * progress indicator, and the name and position labels, all under a card root. No lookup is
 * defined here, so whoever builds the binding passes every view to the constructor and fills or
 * toggles them through the fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Page tile of a project.
 */
public final class ProjectDetailsItemBinding implements ViewBinding {
    public final MaterialCardView root;
    public final ImageFilterView preview;
    public final AppCompatImageView ivSelectImage;
    public final CircularProgressIndicator progressIndicator;
    public final View selectedImageBg;
    public final TextView tvName;
    public final TextView tvPosition;

    /**
     * Each view is stored exactly as passed, with no null check, so a null argument only fails
     * later when that field is used.
     */
    public ProjectDetailsItemBinding(MaterialCardView root,
            ImageFilterView preview,
            AppCompatImageView ivSelectImage,
            CircularProgressIndicator progressIndicator,
            View selectedImageBg,
            TextView tvName,
            TextView tvPosition) {
        this.root = root;
        this.preview = preview;
        this.ivSelectImage = ivSelectImage;
        this.progressIndicator = progressIndicator;
        this.selectedImageBg = selectedImageBg;
        this.tvName = tvName;
        this.tvPosition = tvPosition;
    }

    @Override
    public MaterialCardView getRoot() {
        // Returns the card given first to the constructor; it is the view that is shown.
        return root;
    }
}
