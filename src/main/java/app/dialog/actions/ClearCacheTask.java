/*
 * Deletes the app's temporary files through UiUtils and then dismisses the DialogManager's dialog.
 * In mode 0 it also empties the image editor list and shows the start screen, but only when the
 * presenter's view is attached. DialogButtonClickListener builds this task with mode 1, which
 * skips the editor reset.
 */
package app.dialog.actions;

import android.app.Dialog;
import android.content.Context;

import app.imaging.UiUtils;
import app.adapter.ImageEditorAdapter;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenterCallback;

public final class ClearCacheTask implements Runnable {
    public final int mode;
    public final DialogManager manager;
    public final Context context;

    public ClearCacheTask(DialogManager dialogManager, Context context, int mode) {
      this.mode = mode;
      this.manager = dialogManager;
      this.context = context;
    }

    @Override
    public final void run() {
        // Mode 0 resets the editor as well. Any other value takes the default branch, which only
        // clears files and dismisses.
        switch (mode) {
          case 0: {
            DialogManager dialogManager = manager;
            Context ctx = context;
            // Files are cleared before the presenter is checked, so they are deleted even when
            // there is no callback or the view is detached.
            UiUtils.clearTempFiles(ctx);
            DialogManager.Callback callback = dialogManager.callback;
            if (callback != null) {
              MainActivityPresenterCallback presenterCallback = (MainActivityPresenterCallback) callback;
              // With the view detached, the adapter and screen are left as they are, but the
              // dialog below is still dismissed.
              if (presenterCallback.presenter.isViewAttached()) {
                ImageEditorAdapter imageEditorAdapter = presenterCallback.presenter.imageEditorAdapter;
                // The whole list is emptied, so a full data-set change is signalled.
                // showStartScreen then runs on the empty list.
                imageEditorAdapter.editFiles.clear();
                imageEditorAdapter.notifyDataSetChanged();
                presenterCallback.presenter.showStartScreen();
              }
            }
            // Dismissal comes last in both branches and is skipped when the manager holds no
            // dialog.
            Dialog dialog = dialogManager.dialog;
            if (dialog != null) {
              dialog.dismiss();
            }
            break;
          }
          default: {
            DialogManager dialogManager = manager;
            Context ctx = context;
            UiUtils.clearTempFiles(ctx);
            Dialog dialog = dialogManager.dialog;
            if (dialog != null) {
              dialog.dismiss();
            }
            break;
          }
        }
    }
}
