/*
 * Runs the actions of several confirm dialogs, chosen by mode, and always dismisses the manager's
 * dialog when one is held. Mode 0 leaves the camera and mode 2 saves the PDF files. Both act only
 * when a callback is set and the presenter's view is attached. Every other mode only dismisses.
 */
package app.dialog.actions;

import android.app.Dialog;

import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenterCallback;

public final class DialogDismissTask implements Runnable {
    public final int mode;
    public final DialogManager manager;

    public DialogDismissTask(DialogManager dialogManager, int mode) {
      this.mode = mode;
      this.manager = dialogManager;
    }

    @Override
    public final void run() {
        switch (mode) {
          // ItemActionClickListener mode 3 uses this branch to leave the camera.
          case 0: {
            DialogManager dialogManager = manager;
            DialogManager.Callback callback = dialogManager.callback;
            if (callback != null) {
              MainActivityPresenterCallback presenterCallback = (MainActivityPresenterCallback) callback;
              if (presenterCallback.presenter.isViewAttached()) {
                presenterCallback.presenter.leaveCamera();
              }
            }
            Dialog dialog = dialogManager.dialog;
            if (dialog != null) {
              dialog.dismiss();
            }
            break;
          }
          // DialogButtonClickListener mode 2 uses this dismiss-only branch.
          case 1: {
            Dialog dialog = manager.dialog;
            if (dialog != null) {
              dialog.dismiss();
            }
            break;
          }
          // ItemActionClickListener's default branch uses this mode to save PDFs before the dialog
          // closes.
          case 2: {
            DialogManager dialogManager = manager;
            DialogManager.Callback callback = dialogManager.callback;
            if (callback != null) {
              MainActivityPresenterCallback presenterCallback = (MainActivityPresenterCallback) callback;
              if (presenterCallback.presenter.isViewAttached()) {
                presenterCallback.presenter.savePdfFiles();
              }
            }
            Dialog dialog = dialogManager.dialog;
            if (dialog != null) {
              dialog.dismiss();
            }
            break;
          }
          case 3: {
            Dialog dialog = manager.dialog;
            if (dialog != null) {
              dialog.dismiss();
            }
            break;
          }
          // Modes 3 and above, like mode 1, only dismiss.
          default: {
            Dialog dialog = manager.dialog;
            if (dialog != null) {
              dialog.dismiss();
            }
            break;
          }
        }
    }
}
