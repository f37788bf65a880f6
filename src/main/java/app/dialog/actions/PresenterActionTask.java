package app.dialog.actions;

import android.app.Dialog;

import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenterCallback;

/**
 * Modes 0 and 1 call the presenter only when a callback is set and its view is attached. Any other
 * value only dismisses. Every mode dismisses the dialog.
 */
public final class PresenterActionTask implements Runnable {
    public final int mode;
    public final DialogManager manager;

    public PresenterActionTask(DialogManager dialogManager, int mode) {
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
                presenterCallback.presenter.applyFilter();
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
                // The editor state is reset before the editor switches back to mode 0, and the
                // file name is shown last.
                presenterCallback2.presenter.closePaintTool();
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
          // HolderClickListener passes mode 2, which lands here.
          default: {
            Dialog dialog3 = manager.dialog;
            if (dialog3 != null) {
              dialog3.dismiss();
            }
            break;
          }
        }
    }
}
