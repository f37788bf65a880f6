/*
 * Runnable run after the rename dialog's confirm click. It reads the typed name, renames the crop
 * image, and on success pushes the new path into the presenter's lists and adapters before closing
 * the dialog. An empty name only shows a toast and leaves the dialog open for another try. A null
 * Editable, or any rename attempt whether it succeeds or fails, dismisses the dialog. The
 * presenter is updated only when the DialogManager has a callback and the presenter's view is
 * attached.
 */
package app.dialog.actions;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;

import app.adapter.CropImageAdapter;
import app.adapter.ImageEditorAdapter;
import app.binding.RenameDialogBinding;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.customview.CleanableEditText;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.model.CropImage;
import ru.quavilio.imagetopdfconverter.model.ImageEditorFile;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenterCallback;

public final class RenameCropTask implements Runnable {
    public final DialogManager dialogManager;
    public final RenameDialogBinding binding;
    public final Context context;
    public final CropImage cropImage;
    public final int position;

    @Override
    public final void run() {
        final RenameDialogBinding binding = this.binding;
        final Context context = this.context;
        final CropImage cropImage = this.cropImage;
        final int position = this.position;

        final Editable text = ((CleanableEditText) binding.filenameInput).getText();
        if (text != null) {
            final String string = text.toString();
            // TextUtils.isEmpty rejects only zero length, so a name made of spaces still reaches
            // rename.
            if (TextUtils.isEmpty(string)) {
                Toast.makeText(context.getApplicationContext(), R.string.err_empty_filename, Toast.LENGTH_SHORT).show();
            } else {
                // The old path is read before renaming, so the editor file or captured path that
                // still holds it can be found afterwards.
                final String path = cropImage.getPath();
                // On false, only an error toast is shown, and the dialog then closes below.
                final boolean rename = cropImage.rename(string);
                if (rename) {
                    final DialogManager.Callback callback = this.dialogManager.callback;
                    if (callback != null) {
                        // The cast assumes the callback is a MainActivityPresenterCallback; any
                        // other Callback type throws ClassCastException here.
                        final MainActivityPresenterCallback dialogCallback = (MainActivityPresenterCallback)callback;
                        final MainActivityPresenter presenter = dialogCallback.presenter;
                        if (presenter.isViewAttached()) {
                            final CropImageAdapter cropImageAdapter = presenter.cropImageAdapter;
                            // position must be a valid index into cropItems. The renamed object
                            // replaces the entry there before the row is refreshed.
                            cropImageAdapter.cropItems.set(position, cropImage);
                            cropImageAdapter.refreshItem(position);
                            dialogCallback.presenter.onCropImageSelected(position);
                            // With return screen 7 the captured path list is updated. In every other
                            // case the first editor file with the old path is updated instead.
                            if (presenter.cropperReturnScreen != 7) {
                                final ImageEditorAdapter imageEditorAdapter = presenter.imageEditorAdapter;
                                for (int i = 0; i < imageEditorAdapter.editFiles.size(); ++i) {
                                    final ImageEditorFile f = (ImageEditorFile)imageEditorAdapter.editFiles.get(i);
                                    if (f.getPath().equals(path)) {
                                        // Rotation and path are copied from the renamed crop
                                        // image, and the modification time is set to now.
                                        f.setRotation(cropImage.getRotation());
                                        f.setPath(cropImage.getPath());
                                        f.setLastModified(System.currentTimeMillis());
                                        imageEditorAdapter.refreshItem(i);
                                        // Stops at the first match. For example, with editor paths
                                        // [a, b, a] and old path a, only index 0 is updated and
                                        // refreshed.
                                        break;
                                    }
                                }
                            } else if (presenter.capturedPaths.contains(path)) {
                                final ArrayList capturedPaths = dialogCallback.presenter.capturedPaths;
                                // indexOf finds the first occurrence. For example, with captured
                                // paths [x, y, x] and old path x, only index 0 gets the new path.
                                capturedPaths.set(capturedPaths.indexOf(path), cropImage.getPath());
                            }
                        }
                    }
                } else {
                    Toast.makeText(context.getApplicationContext(), R.string.err_rename_file, Toast.LENGTH_SHORT).show();
                }
                // Reached after both success and failure, so every non-empty name closes the
                // dialog.
                final Dialog dialog = this.dialogManager.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        } else {
            // A null Editable closes the dialog without any rename.
            final Dialog dialog = this.dialogManager.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Unlike RenameImageTask and RenamePdfTask, this constructor takes position first.
     */
    public RenameCropTask(final int position, final Context context, final RenameDialogBinding binding, final DialogManager dialogManager, final CropImage cropImage) {
        this.dialogManager = dialogManager;
        this.binding = binding;
        this.context = context;
        this.cropImage = cropImage;
        this.position = position;
    }
}
