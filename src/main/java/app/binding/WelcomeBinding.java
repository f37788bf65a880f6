/*
 * Keeps the scan-images and select-images texts of the welcome screen. bind requires five children
 * under the given view, in the order tvDesc, tvScanImages, tvSelectImages, tvTitle and
 * welcomeMain, but stores only the two texts. The first missing one is named in a
 * NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Binding of the welcome screen, shown while there is no project: scan images (camera) or select
 * images (gallery).
 */
public final class WelcomeBinding {
    public final TextView scanImagesText;
    public final TextView selectImagesText;
    public final ConstraintLayout root;

    public WelcomeBinding(ConstraintLayout root, TextView scanImagesText, TextView selectImagesText) {
        this.root = root;
        this.scanImagesText = scanImagesText;
        this.selectImagesText = selectImagesText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static WelcomeBinding bind(View view) {
        // Assigned only in the else branches and after the null welcomeMain check, which covers
        // every path to the throw.
        int id;
        TextView tvDesc = (TextView) ViewBindings.findChildViewById(view, R.id.tvDesc);
        if (tvDesc != null) {
            TextView scanImagesText = (TextView) ViewBindings.findChildViewById(view, R.id.tvScanImages);
            if (scanImagesText != null) {
                TextView selectImagesText = (TextView) ViewBindings.findChildViewById(view, R.id.tvSelectImages);
                if (selectImagesText != null) {
                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                    if (tvTitle != null) {
                        // welcomeMain is a required inner ConstraintLayout, separate from the root
                        // view cast below.
                        ConstraintLayout welcomeMain = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.welcomeMain);
                        if (welcomeMain != null) {
                            // The view passed in must be a ConstraintLayout, else the cast throws
                            // ClassCastException.
                            return new WelcomeBinding((ConstraintLayout) view, scanImagesText, selectImagesText);
                        }
                        // Reached only when welcomeMain is null, since a found one returns above.
                        id = R.id.welcomeMain;
                    } else {
                        id = R.id.tvTitle;
                    }
                } else {
                    id = R.id.tvSelectImages;
                }
            } else {
                id = R.id.tvScanImages;
            }
        } else {
            // tvDesc is searched first, so it is reported even if later views are absent too.
            id = R.id.tvDesc;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
