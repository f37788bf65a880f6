package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Camera tile, the first of the gallery grid.
 */
public final class ImageCameraBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialCardView cardImage;

    public ImageCameraBinding(ConstraintLayout root, MaterialCardView cardImage) {
        this.root = root;
        this.cardImage = cardImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ImageCameraBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageCameraBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.recycler_image_camera, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Finds every view of R.layout.recycler_image_camera under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static ImageCameraBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cardImage;
            MaterialCardView cardImage = ViewBindings.findChildViewById(rootView, id);
            if (cardImage == null) {
                break missingId;
            }
            return new ImageCameraBinding((ConstraintLayout) rootView, cardImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
