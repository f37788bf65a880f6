package app.dialog.actions;

import android.app.Dialog;

import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenterCallback;

/**
 * Only modes 0 and 1 reach the presenter, and only when a callback is set and its view is
 * attached. Every mode dismisses the dialog.
 */
public final class PresenterRefreshTask implements Runnable {

    public final int mode;
    public final DialogManager manager;

    public PresenterRefreshTask(DialogManager dialogManager, int mode) {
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
                // Project details open before the image selection is reset.
                presenterCallback.presenter.openProjectDetails();
                presenterCallback.presenter.resetImageSelection();
              }
            }
            Dialog dialog = dialogManagerField.dialog;
            if (dialog != null) {
              dialog.dismiss();
            }
            break;
          }
          case 1: {
            DialogManager dialogManagerField2 = manager;
            DialogManager.Callback callback2 = dialogManagerField2.callback;
            if (callback2 != null) {
              MainActivityPresenterCallback presenterCallback2 = (MainActivityPresenterCallback) callback2;
              if (presenterCallback2.presenter.isViewAttached()) {
                // Loaders are released before the editor switches back to mode 0.
                presenterCallback2.presenter.closeFilterTool();
                presenterCallback2.presenter.switchEditorMode(0);
                presenterCallback2.presenter.showRalvaLorFileName();
              }
            }
            Dialog dialog2 = dialogManagerField2.dialog;
            if (dialog2 != null) {
              dialog2.dismiss();
            }
            break;
          }
          // Modes 2 and 3 behave like the default branch. Callers pass 2, 3 and 4.
          case 2: {
            Dialog dialog3 = manager.dialog;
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
