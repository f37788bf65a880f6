/*
 * Holds the three views of one fullscreen page over a FrameLayout root, passed in and stored as
 * they are; getRoot returns that root.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ortiz.touchview.TouchImageView;

/**
 * Page of the fullscreen image pager.
 */
public final class FullscreenBinding implements ViewBinding {
    public final FrameLayout root;
    public final AppCompatImageView errorView;
    /**
     * TouchImageView comes from the com.ortiz.touchview library, which adds pinch zoom to an
     * ImageView.
     */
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
}
