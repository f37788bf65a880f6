package app.crop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.smartcropperlib.view.CropImageView;

/**
 * Page of the image cropper.
 */
public final class CropBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CropImageView imageView;
    public final CircularProgressIndicator progressView;

    public CropBinding(ConstraintLayout root,
            CropImageView imageView,
            CircularProgressIndicator progressView) {
        this.root = root;
        this.imageView = imageView;
        this.progressView = progressView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static CropBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CropBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.recycler_image_cropper_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Finds every view of R.layout.recycler_image_cropper_item under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static CropBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ivImage;
            CropImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.progressLoading;
            CircularProgressIndicator progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            return new CropBinding((ConstraintLayout) rootView, imageView, progressView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
