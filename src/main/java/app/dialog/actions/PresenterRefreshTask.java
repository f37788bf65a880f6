/*
 * Holds the cancel and back actions of several dialogs. Mode 0 opens the project details and
 * clears the image selection. Mode 1 closes the filter tool unapplied. Each of these acts only
 * when a callback is set and the presenter's view is attached. Every other mode only dismisses.
 * Every branch ends by dismissing the manager's dialog if one is held.
 */
package app.dialog.actions;

import android.app.Dialog;

import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenterCallback;

public final class PresenterRefreshTask implements Runnable {

    public final int mode;
    public final DialogManager manager;

    public PresenterRefreshTask(DialogManager dialogManager, int mode) {
      this.mode = mode;
      this.manager = dialogManager;
    }

    @Override
    public final void run() {
        // DialogButtonClickListener uses mode 0. HolderClickListener and ItemActionClickListener
        // use 2, ProjectClickListener uses 3, and ItemActionClickListener mode 1 uses 4.
        switch (mode) {
          case 0: {
            DialogManager dialogManager = manager;
            DialogManager.Callback callback = dialogManager.callback;
            if (callback != null) {
              MainActivityPresenterCallback presenterCallback = (MainActivityPresenterCallback) callback;
              if (presenterCallback.presenter.isViewAttached()) {
                // The project details screen is opened first, and then the image selection is
                // reset.
                presenterCallback.presenter.openProjectDetails();
                presenterCallback.presenter.resetImageSelection();
              }
            }
            Dialog dialog = dialogManager.dialog;
            if (dialog != null) {
              dialog.dismiss();
            }
            break;
          }
          case 1: {
            DialogManager dialogManager = manager;
            DialogManager.Callback callback = dialogManager.callback;
            if (callback != null) {
              MainActivityPresenterCallback presenterCallback = (MainActivityPresenterCallback) callback;
              if (presenterCallback.presenter.isViewAttached()) {
                // The filter tool is closed without applying it, and the editor goes back to mode
                // 0.
                presenterCallback.presenter.closeFilterTool();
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
          // Modes 2, 3 and the default branch all do the same thing: dismiss only.
          case 2: {
            Dialog dialog = manager.dialog;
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
