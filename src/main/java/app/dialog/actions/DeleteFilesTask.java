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

/**
 * Each mode dismisses the dialog at the end, whether or not the presenter was reached. Mode 0 does
 * nothing else.
 */
public final class DeleteFilesTask implements Runnable {

    public final int mode;
    public final DialogManager manager;

    public DeleteFilesTask(DialogManager dialogManager, int mode) {
      this.mode = mode;
      this.manager = dialogManager;
    }

    @Override
    public final void run() {
        switch (mode) {
          case 0: {
            DialogManager dialogManagerField = manager;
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
                presenterCallback2.presenter.closeTextTool();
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
          case 2: {
            DialogManager dialogManagerField3 = manager;
            DialogManager.Callback callback3 = dialogManagerField3.callback;
            if (callback3 != null) {
              MainActivityPresenterCallback presenterCallback3 = (MainActivityPresenterCallback) callback3;
              if (presenterCallback3.presenter.isViewAttached()) {
                presenterCallback3.presenter.applyPaint();
              }
            }
            Dialog dialog3 = dialogManagerField3.dialog;
            if (dialog3 != null) {
              dialog3.dismiss();
            }
            break;
          }
          case 3: {
            DialogManager dialogManagerField4 = manager;
            DialogManager.Callback callback4 = dialogManagerField4.callback;
            if (callback4 != null) {
              MainActivityPresenterCallback presenterCallback4 = (MainActivityPresenterCallback) callback4;
              if (presenterCallback4.presenter.isViewAttached()) {
                // 2: image editor, 10: PDF editor
                if (presenterCallback4.presenter.currentScreen == 2) {
                  if (presenterCallback4.presenter.isViewAttached()) {
                    int currentPage = presenterCallback4.presenter.view.getImageEditorPosition();
                    // getFile may return null. Then nothing is deleted, and the dialog is still
                    // dismissed.
                    ImageEditorFile imageEditorFile = presenterCallback4.presenter.imageEditorAdapter.getFile(currentPage);
                    if (imageEditorFile != null) {
                      new File(imageEditorFile.getPath()).delete();
                      ImageEditorAdapter imageEditorFiles = presenterCallback4.presenter.imageEditorAdapter;
                      // The contains check keeps indexOf from returning -1 for notifyItemRemoved.
                      if (imageEditorFiles.editFiles.contains(imageEditorFile)) {
                        int index = imageEditorFiles.editFiles.indexOf(imageEditorFile);
                        imageEditorFiles.editFiles.remove(imageEditorFile);
                        imageEditorFiles.notifyItemRemoved(index);
                      }
                      // Removing the last image calls onImageEditorBack. Otherwise the same index, now
                      // holding the next image, is reloaded if it is still in range. With 3 images
                      // and page 2 deleted, 2 remain and 2 < 2 fails, so nothing is reloaded.
                      if (presenterCallback4.presenter.imageEditorAdapter.getItemCount() == 0) {
                        presenterCallback4.presenter.onImageEditorBack();
                      } else {
                        if (currentPage < presenterCallback4.presenter.imageEditorAdapter.getItemCount()) {
                          presenterCallback4.presenter.loadCachedImage(currentPage);
                        }
                        presenterCallback4.presenter.updateListColumns();
                      }
                    }
                  }
                } else if (presenterCallback4.presenter.currentScreen == 10 && presenterCallback4.presenter.isViewAttached()) {
                  int currentPage2 = presenterCallback4.presenter.view.getPagePosition();
                  // No null or range check is made here, so the current PDF page must be a valid
                  // index into ralvaLorFiles.
                  RalvaLorFile pdfFile = (RalvaLorFile) presenterCallback4.presenter.ralvaLorFiles.get(currentPage2);
                  new File(pdfFile.getPath()).delete();
                  presenterCallback4.presenter.deletedPages.add(pdfFile);
                  presenterCallback4.presenter.ralvaLorFiles.remove(pdfFile);
                  // Both adapters are told about the same position, so they must show the same
                  // list.
                  presenterCallback4.presenter.ralvaLorAdapter.notifyItemRemoved(currentPage2);
                  presenterCallback4.presenter.ralvaLorPreviewAdapter.notifyItemRemoved(currentPage2);
                  presenterCallback4.presenter.pagesChanged = true;
                  // Deleting the only page opens project details. With 4 pages and index 3
                  // deleted, 3 remain and 3 < 3 fails, so the page is not changed.
                  if (presenterCallback4.presenter.ralvaLorAdapter.getItemCount() == 0) {
                    presenterCallback4.presenter.openProjectDetails();
                    presenterCallback4.presenter.closeRalvaLor();
                  } else {
                    if (currentPage2 < presenterCallback4.presenter.ralvaLorAdapter.getItemCount()) {
                      presenterCallback4.presenter.onPageChanged(currentPage2);
                      presenterCallback4.presenter.selectEditorFile(currentPage2);
                    }
                    presenterCallback4.presenter.showPageMenu();
                  }
                }
              }
            }
            Dialog dialog4 = dialogManagerField4.dialog;
            if (dialog4 != null) {
              dialog4.dismiss();
            }
            break;
          }
          default: {
            DialogManager dialogManagerField5 = manager;
            DialogManager.Callback callback5 = dialogManagerField5.callback;
            if (callback5 != null) {
              MainActivityPresenterCallback presenterCallback5 = (MainActivityPresenterCallback) callback5;
              if (presenterCallback5.presenter.isViewAttached()) {
                // Only projects whose selected id maps to TRUE are deleted. Their files are
                // removed before the project leaves the config list through the iterator.
                HashMap<Long, Boolean> selectedMap = presenterCallback5.presenter.projectAdapter.selectedIds;
                Iterator<Long> iterator = selectedMap.keySet().iterator();
                while (iterator.hasNext()) {
                  long selectedId = iterator.next();
                  Iterator<PdfProject> projectIterator = AppConfig.getInstance().projects.iterator();
                  while (projectIterator.hasNext()) {
                    PdfProject project = projectIterator.next();
                    if (project.getId() == selectedId && Boolean.TRUE.equals(selectedMap.get(selectedId))) {
                      MainActivityPresenter.deleteProject(presenterCallback5.presenter, project);
                      projectIterator.remove();
                    }
                  }
                }
                // Saved once, after all removals, before selection mode is left.
                AppConfig.getInstance().save();
                presenterCallback5.presenter.exitProjectSelectionMode();
                presenterCallback5.presenter.showStartScreen();
              }
            }
            Dialog dialog5 = dialogManagerField5.dialog;
            if (dialog5 != null) {
              dialog5.dismiss();
            }
            break;
          }
        }
    }
}
