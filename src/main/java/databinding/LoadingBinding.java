/*
 * Wraps a LinearLayout root and its three image views as typed fields. ImageSelectionBinding.bind
 * passes in the view it found under R.id.loading. bind throws, naming the first of leftImage,
 * centerImage or rightImage that is absent.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Gesture hint: the hand (left image), its anchor (centre image) and the tap ring (right image).
 */
public final class LoadingBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatImageView leftImage;
    public final AppCompatImageView centerImage;
    public final AppCompatImageView rightImage;

    /**
     * Keeps the given views without checking them; only bind ensures they are non-null.
     */
    public LoadingBinding(LinearLayout root,
            AppCompatImageView leftImage,
            AppCompatImageView centerImage,
            AppCompatImageView rightImage) {
        this.root = root;
        this.leftImage = leftImage;
        this.centerImage = centerImage;
        this.rightImage = rightImage;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of a hint layout under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static LoadingBinding bind(View rootView) {
        int id;
        missingId: {
            // The checks run left, centre, right, so if all three are missing the message names
            // leftImage.
            id = R.id.leftImage;
            AppCompatImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }
            id = R.id.centerImage;
            AppCompatImageView centerImage = ViewBindings.findChildViewById(rootView, id);
            if (centerImage == null) {
                break missingId;
            }
            id = R.id.rightImage;
            AppCompatImageView rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }
            // The cast requires the root to be a LinearLayout and throws ClassCastException
            // otherwise.
            return new LoadingBinding((LinearLayout) rootView, leftImage, centerImage, rightImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
