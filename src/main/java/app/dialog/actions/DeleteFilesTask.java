/*
 * Runs the confirm or cancel actions of the delete and discard dialogs, chosen by the mode given
 * at construction. Every branch ends by dismissing the DialogManager's current dialog, if any.
 * Presenter work happens only when a callback is set and its view is attached. Mode 3 deletes the
 * page shown in the image editor or PDF editor and moves the view to a valid neighbour. The
 * default branch deletes every selected project and saves the config.
 */
package app.dialog.actions;

import android.app.Dialog;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import app.adapter.ImageEditorAdapter;
import config.AppConfig;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.model.ImageEditorFile;
import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;
import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenterCallback;

public final class DeleteFilesTask implements Runnable {

    public final int mode;
    public final DialogManager manager;

    public DeleteFilesTask(DialogManager dialogManager, int mode) {
      this.mode = mode;
      this.manager = dialogManager;
    }

    @Override
    public final void run() {
        // ProjectClickListener uses mode 3 and DialogButtonClickListener uses mode 4, which takes
        // the default branch.
        switch (mode) {
          // Cancel path: closes the dialog and changes nothing else.
          case 0: {
            DialogManager dialogManager = manager;
            Dialog dialog = dialogManager.dialog;
            if (dialog != null) {
              dialog.dismiss();
            }
            break;
          }
          // Leaves the text tool without applying it: the tool is closed, the editor returns to
          // mode 0 and the file name is shown again.
          case 1: {
            DialogManager dialogManager = manager;
            DialogManager.Callback callback = dialogManager.callback;
            if (callback != null) {
              MainActivityPresenterCallback presenterCallback = (MainActivityPresenterCallback) callback;
              if (presenterCallback.presenter.isViewAttached()) {
                presenterCallback.presenter.closeTextTool();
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
          // Applies the paint tool's result before closing the dialog.
          case 2: {
            DialogManager dialogManager = manager;
            DialogManager.Callback callback = dialogManager.callback;
            if (callback != null) {
              MainActivityPresenterCallback presenterCallback = (MainActivityPresenterCallback) callback;
              if (presenterCallback.presenter.isViewAttached()) {
                presenterCallback.presenter.applyPaint();
              }
            }
            Dialog dialog = dialogManager.dialog;
            if (dialog != null) {
              dialog.dismiss();
            }
            break;
          }
          case 3: {
            DialogManager dialogManager = manager;
            DialogManager.Callback callback = dialogManager.callback;
            if (callback != null) {
              MainActivityPresenterCallback presenterCallback = (MainActivityPresenterCallback) callback;
              if (presenterCallback.presenter.isViewAttached()) {
                // 2: image editor, 10: PDF editor
                if (presenterCallback.presenter.currentScreen == 2) {
                  if (presenterCallback.presenter.isViewAttached()) {
                    int currentPage = presenterCallback.presenter.view.getImageEditorPosition();
                    ImageEditorFile imageEditorFile = presenterCallback.presenter.imageEditorAdapter.getFile(currentPage);
                    if (imageEditorFile != null) {
                      // The image file is removed from disk first. The adapter entry is removed
                      // only if the list still holds that object.
                      new File(imageEditorFile.getPath()).delete();
                      ImageEditorAdapter imageEditorAdapter = presenterCallback.presenter.imageEditorAdapter;
                      if (imageEditorAdapter.editFiles.contains(imageEditorFile)) {
                        // The index is read before removal, because notifyItemRemoved needs the
                        // position the item had.
                        int index = imageEditorAdapter.editFiles.indexOf(imageEditorFile);
                        imageEditorAdapter.editFiles.remove(imageEditorFile);
                        imageEditorAdapter.notifyItemRemoved(index);
                      }
                      // Removing the last image calls onImageEditorBack. Otherwise the same index, now
                      // holding the next image, is reloaded if it is still in range. With 3 images
                      // and page 2 deleted, 2 remain and 2 < 2 fails, so nothing is reloaded.
                      if (presenterCallback.presenter.imageEditorAdapter.getItemCount() == 0) {
                        presenterCallback.presenter.onImageEditorBack();
                      } else {
                        // This check uses the count after removal. If the deleted page was not the
                        // last one, the page now at that index is loaded.
                        if (currentPage < presenterCallback.presenter.imageEditorAdapter.getItemCount()) {
                          presenterCallback.presenter.loadCachedImage(currentPage);
                        }
                        // Page buttons are refreshed in every non-empty case, including when no
                        // image was reloaded.
                        presenterCallback.presenter.updateImageEditorPageButtons();
                      }
                    }
                  }
                } else if (presenterCallback.presenter.currentScreen == 10 && presenterCallback.presenter.isViewAttached()) {
                  int currentPage = presenterCallback.presenter.view.getPagePosition();
                  // No null or range check is made here, so the current PDF page must be a valid
                  // index into ralvaLorFiles.
                  RalvaLorFile pdfFile = presenterCallback.presenter.ralvaLorFiles.get(currentPage);
                  new File(pdfFile.getPath()).delete();
                  // The page is recorded in deletedPages and pagesChanged is set, so later code
                  // can tell that the page list was edited.
                  presenterCallback.presenter.deletedPages.add(pdfFile);
                  presenterCallback.presenter.ralvaLorFiles.remove(pdfFile);
                  // Both the page adapter and the preview adapter share ralvaLorFiles positions,
                  // so both are told about the same removed index.
                  presenterCallback.presenter.ralvaLorAdapter.notifyItemRemoved(currentPage);
                  presenterCallback.presenter.ralvaLorPreviewAdapter.notifyItemRemoved(currentPage);
                  presenterCallback.presenter.pagesChanged = true;
                  // When no pages remain, the project details screen opens and the PDF editor
                  // closes.
                  if (presenterCallback.presenter.ralvaLorAdapter.getItemCount() == 0) {
                    presenterCallback.presenter.openProjectDetails();
                    presenterCallback.presenter.closeRalvaLor();
                  } else {
                    // Example: with 3 pages and page 0 deleted, 2 remain and 0 < 2 holds. The
                    // former page 1, now at index 0, becomes current and selected. Deleting the
                    // last page skips this step and only shows the page menu.
                    if (currentPage < presenterCallback.presenter.ralvaLorAdapter.getItemCount()) {
                      presenterCallback.presenter.onPageChanged(currentPage);
                      presenterCallback.presenter.selectEditorFile(currentPage);
                    }
                    presenterCallback.presenter.showPageMenu();
                  }
                }
              }
            }
            Dialog dialog = dialogManager.dialog;
            if (dialog != null) {
              dialog.dismiss();
            }
            break;
          }
          // Removes each project whose id is a key in selectedIds mapped to TRUE. Ids mapped to
          // FALSE stay.
          default: {
            DialogManager dialogManager = manager;
            DialogManager.Callback callback = dialogManager.callback;
            if (callback != null) {
              MainActivityPresenterCallback presenterCallback = (MainActivityPresenterCallback) callback;
              if (presenterCallback.presenter.isViewAttached()) {
                HashMap<Long, Boolean> selectedMap = presenterCallback.presenter.projectAdapter.selectedIds;
                Iterator<Long> iterator = selectedMap.keySet().iterator();
                while (iterator.hasNext()) {
                  long selectedId = iterator.next();
                  // The full project list is scanned once for each selected id. deleteProject runs
                  // before the project leaves AppConfig's list.
                  Iterator<PdfProject> projectIterator = AppConfig.getInstance().projects.iterator();
                  while (projectIterator.hasNext()) {
                    PdfProject project = projectIterator.next();
                    if (project.getId() == selectedId && Boolean.TRUE.equals(selectedMap.get(selectedId))) {
                      MainActivityPresenter.deleteProject(presenterCallback.presenter, project);
                      // Removing through the iterator keeps the inner scan valid while the list
                      // shrinks.
                      projectIterator.remove();
                    }
                  }
                }
                // The config is saved once, after all deletions, and then selection mode ends
                // before the start screen is shown.
                AppConfig.getInstance().save();
                presenterCallback.presenter.exitProjectSelectionMode();
                presenterCallback.presenter.showStartScreen();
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
