package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Toolbar of the PDF viewer: back, the PDF name, rename and the menu (open with / remove).
 */
public final class PdfViewerToolbarBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatImageView backButton;
    public final TextView titleText;
    public final LinearLayout buttons;
    public final AppCompatImageView renameButton;
    public final AppCompatImageView menuButton;

    public PdfViewerToolbarBinding(LinearLayout root,
            AppCompatImageView backButton,
            TextView titleText,
            LinearLayout buttons,
            AppCompatImageView renameButton,
            AppCompatImageView menuButton) {
        this.root = root;
        this.backButton = backButton;
        this.titleText = titleText;
        this.buttons = buttons;
        this.renameButton = renameButton;
        this.menuButton = menuButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_pdf_viewer_toolbar under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static PdfViewerToolbarBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ivBack;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.buttons;
            LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
            if (buttons == null) {
                break missingId;
            }
            id = R.id.ivRename;
            AppCompatImageView renameButton = ViewBindings.findChildViewById(rootView, id);
            if (renameButton == null) {
                break missingId;
            }
            id = R.id.ivMenu;
            AppCompatImageView menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }
            return new PdfViewerToolbarBinding((LinearLayout) rootView,
                    backButton,
                    titleText,
                    buttons,
                    renameButton,
                    menuButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
