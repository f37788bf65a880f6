/*
 * Handles the OK click of a rename dialog. It picks a rename task by the kind of file it was built
 * with and runs that task through ButtonClickAnimator on the dialog's OK button. The manager,
 * context, binding, file and position are all fixed at construction and passed on unchanged.
 */
package app.dialog.actions;

import android.content.Context;
import android.view.View;

import app.binding.RenameDialogBinding;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.model.CropImage;
import ru.quavilio.imagetopdfconverter.model.ImageEditorFile;
import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;

/**
 * Handles the rename dialog's OK button. Mode 0 needs an ImageEditorFile, mode 2 a CropImage and
 * every other mode a RalvaLorFile, or the cast throws. The position is passed unchanged to the rename task.
 */
public final class EditorFileClickListener implements View.OnClickListener {
  public final int mode;
  public final DialogManager manager;
  public final Context context;
  public final RenameDialogBinding binding;
  /**
   * The target file is held as Object, and each mode casts it to the type its rename task needs.
   */
  public final Object file;
  public final int position;

  public EditorFileClickListener(
      DialogManager manager,
      Context context,
      RenameDialogBinding binding,
      Object file,
      int position,
      int mode) {
    this.mode = mode;
    this.manager = manager;
    this.context = context;
    this.binding = binding;
    this.file = file;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    switch (mode) {
      case 0: {
        DialogManager dialogManager = manager;
        Context ctx = context;
        RenameDialogBinding renameBinding = binding;
        ImageEditorFile imageFile = (ImageEditorFile) file;
        int idx = position;
        // The animation is played on binding.okButton, not on the clicked view.
        ButtonClickAnimator.getInstance(ctx)
            .playClick(
                renameBinding.okButton,
                new RenameImageTask(dialogManager, renameBinding, ctx, imageFile, idx));
        break;
      }
      case 2: {
        DialogManager dialogManager = manager;
        ButtonClickAnimator.getInstance(context)
            .playClick(binding.okButton, new RenameCropTask(position, context, binding, dialogManager, (CropImage) file));
        break;
      }
      // Mode 1 and any value other than 0 and 2 rename a RalvaLorFile through RenamePdfTask.
      default: {
        DialogManager dialogManager = manager;
        Context ctx = context;
        RenameDialogBinding renameBinding = binding;
        RalvaLorFile pdfFile = (RalvaLorFile) file;
        int idx = position;
        ButtonClickAnimator.getInstance(ctx)
            .playClick(
                renameBinding.okButton,
                new RenamePdfTask(dialogManager, renameBinding, ctx, pdfFile, idx));
        break;
      }
    }
  }
}
