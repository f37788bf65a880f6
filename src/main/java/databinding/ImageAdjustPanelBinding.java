/*
 * Holds the adjust panel's three mode buttons, the value label, the seek bar, and the cancel and
 * done icons under a ConstraintLayout root. bind() checks them in that order and throws naming the
 * first id it cannot find, so a layout missing several views reports only the earliest. The
 * binding keeps references only; values and mode switching belong to the code that uses it.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Brightness, contrast and saturation panel of the image editor.
 */
public final class ImageAdjustPanelBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LinearLayout brightnessButton;
    public final LinearLayout contrastButton;
    public final LinearLayout saturationButton;
    public final TextView valueText;
    public final AppCompatSeekBar seekBar;
    public final AppCompatImageView cancelButton;
    public final AppCompatImageView doneButton;

    public ImageAdjustPanelBinding(ConstraintLayout root,
            LinearLayout brightnessButton,
            LinearLayout contrastButton,
            LinearLayout saturationButton,
            TextView valueText,
            AppCompatSeekBar seekBar,
            AppCompatImageView cancelButton,
            AppCompatImageView doneButton) {
        this.root = root;
        this.brightnessButton = brightnessButton;
        this.contrastButton = contrastButton;
        this.saturationButton = saturationButton;
        this.valueText = valueText;
        this.seekBar = seekBar;
        this.cancelButton = cancelButton;
        this.doneButton = doneButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_image_adjust_panel under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static ImageAdjustPanelBinding bind(View rootView) {
        // Declared outside the block so the id that failed is still known after a break.
        int id;
        // Any null result breaks past the return below, so only a complete set of seven views
        // reaches the constructor.
        missingId: {
            id = R.id.brightnessButton;
            LinearLayout brightnessButton = ViewBindings.findChildViewById(rootView, id);
            if (brightnessButton == null) {
                break missingId;
            }
            id = R.id.contrastButton;
            LinearLayout contrastButton = ViewBindings.findChildViewById(rootView, id);
            if (contrastButton == null) {
                break missingId;
            }
            id = R.id.saturationButton;
            LinearLayout saturationButton = ViewBindings.findChildViewById(rootView, id);
            if (saturationButton == null) {
                break missingId;
            }
            id = R.id.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }
            id = R.id.seekBar;
            // The result is cast on assignment, so a view with this id that is not an
            // AppCompatSeekBar throws a ClassCastException here, not the missing-view message.
            AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }
            // cancelButton and doneButton are id names also used in other layouts. The search
            // stays below this rootView, so views with the same id in another tree are not picked
            // up.
            id = R.id.cancelButton;
            AppCompatImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.doneButton;
            AppCompatImageView doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }
            // The cast requires the panel's root to be a ConstraintLayout.
            return new ImageAdjustPanelBinding((ConstraintLayout) rootView,
                    brightnessButton,
                    contrastButton,
                    saturationButton,
                    valueText,
                    seekBar,
                    cancelButton,
                    doneButton);
        }
        // For example, a panel lacking the seek bar reports a name ending in id/seekBar, since the
        // four views before it were all found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
