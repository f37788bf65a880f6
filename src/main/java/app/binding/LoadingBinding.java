package app.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Plain holder with no bind method. The caller supplies all three views, and nothing here checks
 * them for null.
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
}
