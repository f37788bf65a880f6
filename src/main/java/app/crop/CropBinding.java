/*
 * Holds one cropper page's views, the crop image view and a progress indicator under a
 * ConstraintLayout root, all handed to the constructor with no lookup of its own.
 */
package app.crop;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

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
}
