/*
 * Runs the confirm and cancel actions of the rotate, text and file-deletion dialogs, chosen by
 * mode. Each branch touches the presenter only when a callback exists and its view is attached,
 * and always dismisses the manager's dialog at the end. The default branch deletes the selected
 * files of the open project. If that leaves the project empty, the project itself is removed from
 * disk, from AppConfig, from the project adapter and from the presenter before the config is
 * saved.
 */
package app.dialog.actions;

import android.app.Dialog;

import java.io.File;
import java.util.Iterator;

import app.adapter.ProjectDetailsAdapter;
import config.AppConfig;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.model.ProjectFile;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenterCallback;

public final class DialogActionTask implements Runnable {
    public final int mode;
    public final DialogManager manager;

    public DialogActionTask(DialogManager dialogManager, int mode) {
      this.mode = mode;
      this.manager = dialogManager;
    }

    @Override
    public final void run() {
        // ProjectClickListener reaches the default branch with mode 3.
        switch (mode) {
          // Cancels the rotate tool: it is closed unapplied and the editor returns to mode 0.
          case 0: {
            DialogManager dialogManager = manager;
            DialogManager.Callback callback = dialogManager.callback;
            if (callback != null) {
              MainActivityPresenterCallback presenterCallback = (MainActivityPresenterCallback) callback;
              if (presenterCallback.presenter.isViewAttached()) {
                presenterCallback.presenter.closeRotateTool();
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
          case 1: {
            DialogManager dialogManager = manager;
            DialogManager.Callback callback = dialogManager.callback;
            if (callback != null) {
              MainActivityPresenterCallback presenterCallback = (MainActivityPresenterCallback) callback;
              if (presenterCallback.presenter.isViewAttached()) {
                presenterCallback.presenter.applyRotate();
              }
            }
            Dialog dialog = dialogManager.dialog;
            if (dialog != null) {
              dialog.dismiss();
            }
            break;
          }
          // Applies the text tool. Mode 0 is the rotate cancel and mode 1 the rotate apply.
          case 2: {
            DialogManager dialogManager = manager;
            DialogManager.Callback callback = dialogManager.callback;
            if (callback != null) {
              MainActivityPresenterCallback presenterCallback = (MainActivityPresenterCallback) callback;
              if (presenterCallback.presenter.isViewAttached()) {
                presenterCallback.presenter.applyText();
              }
            }
            Dialog dialog = dialogManager.dialog;
            if (dialog != null) {
              dialog.dismiss();
            }
            break;
          }
          default: {
            DialogManager dialogManager = manager;
            DialogManager.Callback callback = dialogManager.callback;
            if (callback != null) {
              MainActivityPresenterCallback presenterCallback = (MainActivityPresenterCallback) callback;
              if (presenterCallback.presenter.isViewAttached()) {
                ProjectDetailsAdapter fileAdapter = presenterCallback.presenter.fileAdapter;
                // delete every selected file of the open project
                Iterator<Long> selectedIterator = fileAdapter.selectedFiles.keySet().iterator();
                while (selectedIterator.hasNext()) {
                  long selectedId = selectedIterator.next();
                  Iterator<ProjectFile> fileIterator = fileAdapter.files.iterator();
                  while (fileIterator.hasNext()) {
                    ProjectFile file = fileIterator.next();
                    // Only ids mapped to TRUE in selectedFiles delete a file. A file's disk copy
                    // is deleted before its list entry.
                    if (file.getId() == selectedId && Boolean.TRUE.equals(fileAdapter.selectedFiles.get(selectedId))) {
                      // The position is read before iterator removal, so notifyItemRemoved gets
                      // the index the row had.
                      int index = fileAdapter.files.indexOf(file);
                      new File(file.getPath()).delete();
                      fileAdapter.notifyItemRemoved(index);
                      fileIterator.remove();
                    }
                  }
                }
                // Rows after a removed one have shifted. The UPDATE_POSITION payload covers the
                // remaining list. Example: from files A, B, C, deleting B sends
                // notifyItemRemoved(1), leaves A, C and then changes positions 0 to 2.
                fileAdapter.notifyItemRangeChanged(0, fileAdapter.files.size(), "UPDATE_POSITION");
                // The project's file count is read after the removals above, so it reflects this
                // deletion.
                if (presenterCallback.presenter.currentProject.getFilesCount() == 0) {
                  MainActivityPresenter.deleteProject(presenterCallback.presenter, presenterCallback.presenter.currentProject);
                  AppConfig.getInstance().projects.remove(presenterCallback.presenter.currentProject);
                  presenterCallback.presenter.clearProjectSelection();
                  presenterCallback.presenter.projectAdapter.removeProject(presenterCallback.presenter.currentProject);
                  // currentProject is cleared only after every call that needs it, and then the
                  // start screen is shown.
                  presenterCallback.presenter.currentProject = null;
                  presenterCallback.presenter.showStartScreen();
                } else {
                  // A project that still has files stays open, and its entry in the project list
                  // is refreshed.
                  presenterCallback.presenter.projectAdapter.updateProject(presenterCallback.presenter.currentProject);
                }
                // The config is saved in both outcomes, before file selection mode ends.
                AppConfig.getInstance().save();
                presenterCallback.presenter.exitFileSelectionMode();
              }
            }
            Dialog dialog = dialogManager.dialog;
            if (dialog != null) {
              dialog.dismiss();
            }
            break;
          }
        }
    }
}
