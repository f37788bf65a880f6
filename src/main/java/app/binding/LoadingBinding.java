/*
 * Holds a page item's root, image and progress indicator; bind finds ivImage then progressLoading
 * under the given view and builds the binding, or throws NullPointerException naming the first of
 * the two not found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Binding of recycler_pdf_editor_item, a page of the PDF editor pager. The constructor takes the
 * three views as given; bind finds them.
 */
public final class LoadingBinding {
    public final CircularProgressIndicator progressIndicator;
    public final ConstraintLayout rootView;
    public final ImageView thumbnail;

    public LoadingBinding(ConstraintLayout rootView, ImageView thumbnail, CircularProgressIndicator progressIndicator) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.progressIndicator = progressIndicator;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LoadingBinding bind(View view) {
        // Reassigning id before each lookup is what lets the throw name the missing child: ivImage
        // found but progressLoading absent reports progressLoading.
        int id = R.id.ivImage;
        ImageView thumbnail = ViewBindings.findChildViewById(view, id);
        if (thumbnail != null) {
            id = R.id.progressLoading;
            CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(view, id);
            if (progressIndicator != null) {
                // The given view itself becomes the root and must be a ConstraintLayout, otherwise
                // the cast throws ClassCastException.
                return new LoadingBinding((ConstraintLayout) view, thumbnail, progressIndicator);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
