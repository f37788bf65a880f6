package app.dialog.actions;

import android.app.Dialog;
import android.content.Context;

import app.imaging.UiUtils;
import app.adapter.ImageEditorAdapter;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenterCallback;

/**
 * Both modes clear temp files before anything else, even when no callback is set. Only mode 0 also
 * empties the image editor list, and only if the view is attached.
 */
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
        switch (mode) {
          case 0: {
            DialogManager dialogManagerField = manager;
            Context ctx = context;
            dialogManagerField.getClass();
            UiUtils.clearTempFiles(ctx);
            DialogManager.Callback callback = dialogManagerField.callback;
            if (callback != null) {
              MainActivityPresenterCallback presenterCallback = (MainActivityPresenterCallback) callback;
              if (presenterCallback.presenter.isViewAttached()) {
                ImageEditorAdapter imageEditorFiles = presenterCallback.presenter.imageEditorAdapter;
                // The whole list is emptied, so a full data-set change is signalled.
                // showStartScreen then runs on the empty list.
                imageEditorFiles.editFiles.clear();
                imageEditorFiles.notifyDataSetChanged();
                presenterCallback.presenter.showStartScreen();
              }
            }
            Dialog dialog = dialogManagerField.dialog;
            if (dialog != null) {
              dialog.dismiss();
            }
            break;
          }
          default: {
            DialogManager dialogManagerField2 = manager;
            Context ctx2 = context;
            dialogManagerField2.getClass();
            UiUtils.clearTempFiles(ctx2);
            Dialog dialog2 = dialogManagerField2.dialog;
            if (dialog2 != null) {
              dialog2.dismiss();
            }
            break;
          }
        }
    }
}
