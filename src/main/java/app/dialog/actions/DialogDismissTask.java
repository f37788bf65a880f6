package app.dialog.actions;

import android.app.Dialog;

import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenterCallback;

/**
 * Modes 0 and 2 call the presenter only when a callback is set and its view is attached. Mode 1,
 * mode 3 and any other value only dismiss the dialog. Every mode dismisses.
 */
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
          case 0: {
            DialogManager dialogManagerField = manager;
            DialogManager.Callback callback = dialogManagerField.callback;
            if (callback != null) {
              MainActivityPresenterCallback presenterCallback = (MainActivityPresenterCallback) callback;
              if (presenterCallback.presenter.isViewAttached()) {
                presenterCallback.presenter.leaveCamera();
              }
            }
            Dialog dialog = dialogManagerField.dialog;
            if (dialog != null) {
              dialog.dismiss();
            }
            break;
          }
          case 1: {
            Dialog dialog2 = manager.dialog;
            if (dialog2 != null) {
              dialog2.dismiss();
            }
            break;
          }
          case 2: {
            DialogManager dialogManager = manager;
            DialogManager.Callback callback3 = dialogManager.callback;
            if (callback3 != null) {
              MainActivityPresenterCallback presenterCallback3 = (MainActivityPresenterCallback) callback3;
              if (presenterCallback3.presenter.isViewAttached()) {
                // Files are saved before the dialog closes.
                presenterCallback3.presenter.savePdfFiles();
              }
            }
            Dialog dialog3 = dialogManager.dialog;
            if (dialog3 != null) {
              dialog3.dismiss();
            }
            break;
          }
          case 3: {
            Dialog dialog4 = manager.dialog;
            if (dialog4 != null) {
              dialog4.dismiss();
            }
            break;
          }
          default: {
            Dialog dialog5 = manager.dialog;
            if (dialog5 != null) {
              dialog5.dismiss();
            }
            break;
          }
        }
    }
}
