package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Tile of the gallery grid.
 */
public final class ImageItemBinding2 implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialCardView cardImage;
    public final AppCompatImageView ivError;
    public final ImageView ivPreview;
    public final AppCompatImageView ivSelectImage;
    public final CircularProgressIndicator progressLoading;
    public final View selectedImageBg;

    public ImageItemBinding2(ConstraintLayout root,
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

    public static ImageItemBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.recycler_image, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Finds every view of R.layout.recycler_image under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static ImageItemBinding2 bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cardImage;
            MaterialCardView cardImage = ViewBindings.findChildViewById(rootView, id);
            if (cardImage == null) {
                break missingId;
            }
            id = R.id.ivError;
            AppCompatImageView ivError = ViewBindings.findChildViewById(rootView, id);
            if (ivError == null) {
                break missingId;
            }
            id = R.id.ivPreview;
            ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }
            id = R.id.ivSelectImage;
            AppCompatImageView ivSelectImage = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectImage == null) {
                break missingId;
            }
            id = R.id.progressLoading;
            CircularProgressIndicator progressLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressLoading == null) {
                break missingId;
            }
            id = R.id.selectedImageBg;
            View selectedImageBg = ViewBindings.findChildViewById(rootView, id);
            if (selectedImageBg == null) {
                break missingId;
            }
            return new ImageItemBinding2((ConstraintLayout) rootView,
                    cardImage,
                    ivError,
                    ivPreview,
                    ivSelectImage,
                    progressLoading,
                    selectedImageBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
