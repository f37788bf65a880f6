/*
 * Holds the camera screen's views as final fields, so screen code reaches each one without its own
 * lookup. bind() is the only factory here. It takes a root that is already inflated and finds the
 * eleven child views by id in a fixed order. It either builds the binding or throws, naming the
 * first id it could not find. Nothing changes after construction, because every field keeps the
 * view it was given.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.customview.CameraGrid;

/**
 * Screen 7, camera: preview, grid, shutter flash, capture, the last photo with the count, done.
 */
public final class CameraBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final PreviewView previewView;
    public final CameraGrid cameraGrid;
    public final View flashView;
    public final AppCompatImageView closeButton;
    public final AppCompatImageView flashButton;
    public final AppCompatImageView gridButton;
    public final LinearLayout flashMenu;
    public final ShapeableImageView thumbnailImage;
    public final TextView countText;
    public final AppCompatImageView captureButton;
    public final TextView doneButton;

    /**
     * The constructor checks nothing, so a caller that skips bind() could leave a field null;
     * bind() passes only views it has found.
     */
    public CameraBinding(ConstraintLayout root,
            PreviewView previewView,
            CameraGrid cameraGrid,
            View flashView,
            AppCompatImageView closeButton,
            AppCompatImageView flashButton,
            AppCompatImageView gridButton,
            LinearLayout flashMenu,
            ShapeableImageView thumbnailImage,
            TextView countText,
            AppCompatImageView captureButton,
            TextView doneButton) {
        this.root = root;
        this.previewView = previewView;
        this.cameraGrid = cameraGrid;
        this.flashView = flashView;
        this.closeButton = closeButton;
        this.flashButton = flashButton;
        this.gridButton = gridButton;
        this.flashMenu = flashMenu;
        this.thumbnailImage = thumbnailImage;
        this.countText = countText;
        this.captureButton = captureButton;
        this.doneButton = doneButton;
    }

    /**
     * Returns the same ConstraintLayout that bind() cast from rootView.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_camera under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static CameraBinding bind(View rootView) {
        // id is declared outside the labeled block, so after a break it still holds the id that
        // failed, and the message below is built from it.
        int id;
        // Each failed lookup breaks out of this block and skips the return. The block returns only
        // when all eleven views are found, so reaching the code after it always means a view was
        // missing.
        missingId: {
            id = R.id.previewView;
            // findChildViewById searches the subtrees of rootView's children, not rootView itself,
            // and gives null when rootView is not a ViewGroup. In that case this first check
            // already breaks with the preview id.
            PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }
            id = R.id.cameraGrid;
            CameraGrid cameraGrid = ViewBindings.findChildViewById(rootView, id);
            if (cameraGrid == null) {
                break missingId;
            }
            id = R.id.flashView;
            View flashView = ViewBindings.findChildViewById(rootView, id);
            if (flashView == null) {
                break missingId;
            }
            id = R.id.closeButton;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.flashButton;
            AppCompatImageView flashButton = ViewBindings.findChildViewById(rootView, id);
            if (flashButton == null) {
                break missingId;
            }
            id = R.id.gridButton;
            AppCompatImageView gridButton = ViewBindings.findChildViewById(rootView, id);
            if (gridButton == null) {
                break missingId;
            }
            id = R.id.flashMenu;
            LinearLayout flashMenu = ViewBindings.findChildViewById(rootView, id);
            if (flashMenu == null) {
                break missingId;
            }
            id = R.id.thumbnailImage;
            ShapeableImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }
            id = R.id.countText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }
            id = R.id.captureButton;
            AppCompatImageView captureButton = ViewBindings.findChildViewById(rootView, id);
            if (captureButton == null) {
                break missingId;
            }
            id = R.id.doneButton;
            TextView doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a ConstraintLayout; any other root type ends
            // in a ClassCastException here, not in the missing-view message.
            return new CameraBinding((ConstraintLayout) rootView,
                    previewView,
                    cameraGrid,
                    flashView,
                    closeButton,
                    flashButton,
                    gridButton,
                    flashMenu,
                    thumbnailImage,
                    countText,
                    captureButton,
                    doneButton);
        }
        // getResourceName gives the package:type/entry form, so a missing grid yields a name
        // ending in id/cameraGrid. An id unknown to the resources throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
