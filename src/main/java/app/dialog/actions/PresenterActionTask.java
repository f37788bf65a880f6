/*
 * Runs the filter apply and paint cancel actions of editor dialogs. Presenter calls are made only
 * when a callback exists and its view is attached. Every mode then dismisses the manager's dialog
 * if one is held.
 */
package app.dialog.actions;

import android.app.Dialog;

import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenterCallback;

public final class PresenterActionTask implements Runnable {
    public final int mode;
    public final DialogManager manager;

    public PresenterActionTask(DialogManager dialogManager, int mode) {
      this.mode = mode;
      this.manager = dialogManager;
    }

    @Override
    public final void run() {
        // HolderClickListener passes mode 2, which takes the default branch.
        switch (mode) {
          case 0: {
            DialogManager dialogManager = manager;
            DialogManager.Callback callback = dialogManager.callback;
            if (callback != null) {
              MainActivityPresenterCallback presenterCallback = (MainActivityPresenterCallback) callback;
              if (presenterCallback.presenter.isViewAttached()) {
                // Applies the current filter before the dialog closes.
                presenterCallback.presenter.applyFilter();
              }
            }
            Dialog dialog = dialogManager.dialog;
            if (dialog != null) {
              dialog.dismiss();
            }
            break;
          }
          // Cancels the paint tool unapplied, returns the editor to mode 0 and shows the file name
          // again.
          case 1: {
            DialogManager dialogManager = manager;
            DialogManager.Callback callback = dialogManager.callback;
            if (callback != null) {
              MainActivityPresenterCallback presenterCallback = (MainActivityPresenterCallback) callback;
              if (presenterCallback.presenter.isViewAttached()) {
                presenterCallback.presenter.closePaintTool();
                presenterCallback.presenter.switchEditorMode(0);
                presenterCallback.presenter.showRalvaLorFileName();
              }
            }
            Dialog dialog = dialogManager.dialog;
            if (dialog != null) {
              dialog.dismiss();
            }
            break;
          }
          // Any mode other than 0 and 1 only closes the dialog.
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
