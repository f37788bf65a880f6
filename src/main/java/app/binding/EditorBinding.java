package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * One binding shape shared by three layouts, each a root with an image or a title and a progress
 * indicator. variant tells which layout built it:
 * 0 dialog_convert (progress is a LinearProgressIndicator, title the status text, no image),
 * 1 recycler_image_editor_item (imageView is an ImageFilterView, progressView its indicator),
 * 2 recycler_pdf_viewer (image is an ImageView inside a FrameLayout).
 */
public final class EditorBinding implements ViewBinding {
    // Tells which layout this shared binding class was created for
    public final int variant;
    public final ViewGroup root;
    public final View image;
    public final View progress;
    public final TextView title;
    public final View imageView;
    public final View progressView;

    public EditorBinding(ConstraintLayout root, LinearProgressIndicator progress, TextView title, int variant) {
        this.variant = variant;
        this.root = root;
        this.image = null;
        this.progress = progress;
        this.title = title;
        this.imageView = null;
        this.progressView = null;
    }

    public EditorBinding(ConstraintLayout root, ImageFilterView imageView, CircularProgressIndicator progressView, int variant) {
        this.variant = variant;
        this.root = root;
        this.image = null;
        this.progress = null;
        this.title = null;
        this.imageView = imageView;
        this.progressView = progressView;
    }

    public EditorBinding(FrameLayout root, ImageView image, CircularProgressIndicator progress, int variant) {
        this.variant = variant;
        this.root = root;
        this.image = image;
        this.progress = progress;
        this.title = null;
        this.imageView = null;
        this.progressView = null;
    }

    @Override
    public ViewGroup getRoot() {
        return root;
    }
}
