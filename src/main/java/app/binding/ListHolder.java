package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Hint of the image selection: a hand between two arrows, placed from anchorView.
 */
public final class ListHolder implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView leftView;
    public final AppCompatImageView anchorView;
    public final AppCompatImageView rightView;
    public final TextView hintText;

    public ListHolder(ConstraintLayout root,
            AppCompatImageView leftView,
            AppCompatImageView anchorView,
            AppCompatImageView rightView,
            TextView hintText) {
        this.root = root;
        this.leftView = leftView;
        this.anchorView = anchorView;
        this.rightView = rightView;
        this.hintText = hintText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_image_selection_hint under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static ListHolder bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ivHintLeft;
            AppCompatImageView leftView = ViewBindings.findChildViewById(rootView, id);
            if (leftView == null) {
                break missingId;
            }
            id = R.id.ivHintHand;
            AppCompatImageView anchorView = ViewBindings.findChildViewById(rootView, id);
            if (anchorView == null) {
                break missingId;
            }
            id = R.id.ivHintRight;
            AppCompatImageView rightView = ViewBindings.findChildViewById(rootView, id);
            if (rightView == null) {
                break missingId;
            }
            id = R.id.tvHintSelection;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }
            return new ListHolder((ConstraintLayout) rootView,
                    leftView,
                    anchorView,
                    rightView,
                    hintText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
