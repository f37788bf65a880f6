package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ortiz.touchview.TouchImageView;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Page of the fullscreen image pager.
 */
public final class FullscreenBinding implements ViewBinding {
    public final FrameLayout root;
    public final AppCompatImageView errorView;
    public final TouchImageView imageView;
    public final CircularProgressIndicator progressView;

    public FullscreenBinding(FrameLayout root,
            AppCompatImageView errorView,
            TouchImageView imageView,
            CircularProgressIndicator progressView) {
        this.root = root;
        this.errorView = errorView;
        this.imageView = imageView;
        this.progressView = progressView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FullscreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FullscreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.recycler_fullscreen_image, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Finds every view of R.layout.recycler_fullscreen_image under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static FullscreenBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ivError;
            AppCompatImageView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }
            id = R.id.ivFullscreenImage;
            TouchImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.progressLoading;
            CircularProgressIndicator progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            return new FullscreenBinding((FrameLayout) rootView,
                    errorView,
                    imageView,
                    progressView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
