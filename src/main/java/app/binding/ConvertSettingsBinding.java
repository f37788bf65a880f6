/*
 * Holds the views of the convert-settings panel and builds itself from an inflated layout by
 * looking each view up by id. bind checks the eight child views in a fixed order and stops at the
 * first one that is absent, throwing with that view's resource name. Only when all eight are found
 * does it cast rootView to LinearLayout and return the binding. The binding keeps no other state,
 * and callers reach the views through its public fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.customview.CleanableEditText;

/**
 * Convert-settings panel: PDF name, image quality, orientation, white margins, convert.
 */
public final class ConvertSettingsBinding implements ViewBinding {
    /**
     * getRoot returns this view, and bind takes it as the very view passed in. The panel's
     * top-level view must therefore be a LinearLayout, or the cast throws ClassCastException.
     */
    public final LinearLayout root;
    public final AppCompatImageView closeButton;
    public final CleanableEditText titleInput;
    public final LinearLayout qualityOption;
    public final TextView qualityText;
    public final LinearLayout orientationOption;
    public final TextView orientationText;
    public final LinearLayout whiteMarginsOption;
    public final TextView convertButton;

    public ConvertSettingsBinding(LinearLayout root,
            AppCompatImageView closeButton,
            CleanableEditText titleInput,
            LinearLayout qualityOption,
            TextView qualityText,
            LinearLayout orientationOption,
            TextView orientationText,
            LinearLayout whiteMarginsOption,
            TextView convertButton) {
        this.root = root;
        this.closeButton = closeButton;
        this.titleInput = titleInput;
        this.qualityOption = qualityOption;
        this.qualityText = qualityText;
        this.orientationOption = orientationOption;
        this.orientationText = orientationText;
        this.whiteMarginsOption = whiteMarginsOption;
        this.convertButton = convertButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_convert_settings under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static ConvertSettingsBinding bind(View rootView) {
        // id is declared outside the labelled block so that after any break it still holds the id
        // that failed, which the code after the block turns into a name.
        int id;
        // Each failed lookup breaks out of this block instead of returning, so falling out of it
        // always means a view was missing.
        missingId: {
            id = R.id.closeButton;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.titleInput;
            CleanableEditText titleInput = ViewBindings.findChildViewById(rootView, id);
            if (titleInput == null) {
                break missingId;
            }
            id = R.id.qualityOption;
            LinearLayout qualityOption = ViewBindings.findChildViewById(rootView, id);
            if (qualityOption == null) {
                break missingId;
            }
            id = R.id.qualityText;
            TextView qualityText = ViewBindings.findChildViewById(rootView, id);
            if (qualityText == null) {
                break missingId;
            }
            id = R.id.orientationOption;
            LinearLayout orientationOption = ViewBindings.findChildViewById(rootView, id);
            if (orientationOption == null) {
                break missingId;
            }
            id = R.id.orientationText;
            TextView orientationText = ViewBindings.findChildViewById(rootView, id);
            if (orientationText == null) {
                break missingId;
            }
            id = R.id.whiteMarginsOption;
            LinearLayout whiteMarginsOption = ViewBindings.findChildViewById(rootView, id);
            if (whiteMarginsOption == null) {
                break missingId;
            }
            id = R.id.convertButton;
            TextView convertButton = ViewBindings.findChildViewById(rootView, id);
            if (convertButton == null) {
                break missingId;
            }
            // Reached only when all eight lookups succeeded; rootView itself is not looked up by
            // id, only cast.
            return new ConvertSettingsBinding((LinearLayout) rootView,
                    closeButton,
                    titleInput,
                    qualityOption,
                    qualityText,
                    orientationOption,
                    orientationText,
                    whiteMarginsOption,
                    convertButton);
        }
        // getResourceName gives the full "package:type/entry" form of the id, so a missing close
        // button is reported by a name ending in id/closeButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
