/*
 * Binds the rotate panel's five controls below a LinearLayout root. bind looks them up in field
 * order, breaks out at the first absent one and turns its ID into a NullPointerException message.
 * Only when all five are found does it cast the root and build the binding. PdfEditorBinding.bind
 * runs this on its rotatePanel view, so a failure here ends that bind as well.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.rotate.HorizontalProgressWheelView;

/**
 * Rotate panel of the PDF editor: the angle, a wheel for fine turning, quarter turns.
 */
public final class RotatePanelBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView angleText;
    /**
     * A custom view type; a view under this ID of another class fails with a ClassCastException in
     * bind, not with the missing-view message.
     */
    public final HorizontalProgressWheelView progressWheel;
    public final AppCompatImageView rotateLeftButton;
    public final AppCompatImageView rotateRightButton;
    public final AppCompatImageView flipButton;

    /**
     * Stores the arguments unchecked; the three AppCompatImageView parameters come in a row, so
     * swapped arguments at the call in bind would compile without error.
     */
    public RotatePanelBinding(LinearLayout root,
            TextView angleText,
            HorizontalProgressWheelView progressWheel,
            AppCompatImageView rotateLeftButton,
            AppCompatImageView rotateRightButton,
            AppCompatImageView flipButton) {
        this.root = root;
        this.angleText = angleText;
        this.progressWheel = progressWheel;
        this.rotateLeftButton = rotateLeftButton;
        this.rotateRightButton = rotateRightButton;
        this.flipButton = flipButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_rotate_panel under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static RotatePanelBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.angleText;
            TextView angleText = ViewBindings.findChildViewById(rootView, id);
            if (angleText == null) {
                break missingId;
            }
            id = R.id.progressWheel;
            HorizontalProgressWheelView progressWheel = ViewBindings.findChildViewById(rootView, id);
            if (progressWheel == null) {
                break missingId;
            }
            id = R.id.rotateLeftButton;
            AppCompatImageView rotateLeftButton = ViewBindings.findChildViewById(rootView, id);
            if (rotateLeftButton == null) {
                break missingId;
            }
            id = R.id.rotateRightButton;
            AppCompatImageView rotateRightButton = ViewBindings.findChildViewById(rootView, id);
            if (rotateRightButton == null) {
                break missingId;
            }
            // flipButton is filled from the ID rotateFlipButton, not from an ID named flipButton.
            id = R.id.rotateFlipButton;
            AppCompatImageView flipButton = ViewBindings.findChildViewById(rootView, id);
            if (flipButton == null) {
                break missingId;
            }
            return new RotatePanelBinding((LinearLayout) rootView,
                    angleText,
                    progressWheel,
                    rotateLeftButton,
                    rotateRightButton,
                    flipButton);
        }
        // Example: if rotateLeftButton is absent, rotateRightButton and flipButton are never
        // checked, and the message ends in id/rotateLeftButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
