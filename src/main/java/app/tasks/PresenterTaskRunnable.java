/*
 * Applies the results of UI actions and background work to the main presenter, picking the branch
 * by kind. Kind 9 is the pro activation that LocaleTaskRunnable posts to the UI thread. Kinds 10,
 * 11 and the default read their results from the finished thread object given as payload: a
 * filtered file, newly created project files, or saved edited files. Each of these three returns
 * at once when the thread has no callback, and kind 11 and the default also need an attached view.
 * The project branches write into the presenter's currentProject, refresh its adapters and then
 * persist everything through the AppConfig singleton.
 */
package app.tasks;

import java.util.ArrayList;

import ru.quavilio.imagetopdfconverter.customview.CleanableEditText;
import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;
import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.CreateProjectFilesCallback;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.SaveFilesCallback;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.ApplyFilterCallback;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.ShowAdListener;
import ru.quavilio.imagetopdfconverter.thread.ApplyRalvaLorFilterThread;
import ru.quavilio.imagetopdfconverter.thread.CreateProjectFilesThread;
import ru.quavilio.imagetopdfconverter.thread.SaveRalvaLorFilesThread;

import app.adapter.ImageEditorAdapter;
import app.adapter.ProjectDetailsAdapter;
import app.binding.RenameDialogBinding;
import config.AppConfig;

/**
 * Runs one of several presenter tasks chosen by kind. The payload must match the cast for that
 * kind. Any kind above 11 falls to the save-files case.
 */
public final class PresenterTaskRunnable implements Runnable {
    /**
     * Selects the branch in run: 8 is rename focus, 9 is pro activation, 10 is a filter result, 11
     * is created project files, and any other value means saved files.
     */
    public final int kind;
    /**
     * Its type is fixed by kind and is cast in run without a check.
     */
    public final Object payload;

    public PresenterTaskRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 8:
                // Focusing first and then selecting all means typing replaces the whole current
                // file name.
                RenameDialogBinding renameBinding = (RenameDialogBinding) this.payload;
                ((CleanableEditText) renameBinding.filenameInput).requestFocus();
                ((CleanableEditText) renameBinding.filenameInput).selectAll();
                return;
            case 9:
                ShowAdListener showAdListener = (ShowAdListener) this.payload;
                // The view may be gone by the time this runs on the UI thread. The activation is
                // then skipped.
                if (showAdListener.presenter.isViewAttached()) {
                    showAdListener.presenter.onProActivated();
                    return;
                }
                return;
            case 10:
                // Filter result: only a missing callback stops this branch, because the view is
                // not checked here.
                ApplyRalvaLorFilterThread applyRalvaLorFilterThread = (ApplyRalvaLorFilterThread) this.payload;
                ApplyRalvaLorFilterThread.FilterCallback filterCallback = applyRalvaLorFilterThread.callback;
                if (filterCallback != null) {
                    RalvaLorFile ralvaLorFile = applyRalvaLorFilterThread.file;
                    MainActivityPresenter presenter = ((ApplyFilterCallback) filterCallback).presenter;
                    presenter.closeFilterTool();
                    presenter.switchEditorMode(0);
                    // pagesChanged is set even when the filtered file is no longer in the list.
                    presenter.pagesChanged = true;
                    // contains and indexOf both use equals, so set swaps the thread's file object
                    // into the matching slot. Both adapters are notified at that same index, so
                    // the main list and the preview stay in step; for example, a match at index 2
                    // refreshes item 2 in each.
                    if (presenter.ralvaLorFiles.contains(ralvaLorFile)) {
                        int indexOf = presenter.ralvaLorFiles.indexOf(ralvaLorFile);
                        presenter.ralvaLorFiles.set(indexOf, ralvaLorFile);
                        presenter.ralvaLorAdapter.notifyItemChanged(indexOf);
                        presenter.ralvaLorPreviewAdapter.notifyItemChanged(indexOf);
                    }
                    // Runs whether or not the file was found in the list.
                    presenter.showRalvaLorFileName();
                    return;
                }
                return;
            case 11:
                CreateProjectFilesThread createProjectFilesThread = (CreateProjectFilesThread) this.payload;
                CreateProjectFilesThread.Callback callback = createProjectFilesThread.callback;
                if (callback != null) {
                    // These are appended after the project's existing files, not swapped in for
                    // them.
                    ArrayList newFiles = createProjectFilesThread.projectFiles;
                    boolean returnToProjectList = createProjectFilesThread.returnToProjectList;
                    CreateProjectFilesCallback createProjectFilesCallback = (CreateProjectFilesCallback) callback;
                    // Without an attached view or an open project, nothing here runs, including
                    // hideProgress.
                    if (createProjectFilesCallback.presenter.isViewAttached()) {
                        PdfProject pdfProject = createProjectFilesCallback.presenter.currentProject;
                        if (pdfProject != null) {
                            pdfProject.addFiles(newFiles);
                            // The project is saved and listeners are notified before the image
                            // editor list is cleared.
                            createProjectFilesCallback.presenter.projectAdapter.updateProject(createProjectFilesCallback.presenter.currentProject);
                            AppConfig.getInstance().save();
                            createProjectFilesCallback.presenter.imageEditorAdapter.editFiles.clear();
                            ImageEditorAdapter imagesAdapter = createProjectFilesCallback.presenter.imageEditorAdapter;
                            imagesAdapter.notifyDataSetChanged();
                            // Back to the project list: fileAdapter gets the updated files, and
                            // currentProject is cleared last so the calls before it still see the
                            // project. hideProgress is not called on this path.
                            if (returnToProjectList) {
                                ProjectDetailsAdapter filesAdapter = createProjectFilesCallback.presenter.fileAdapter;
                                filesAdapter.files = createProjectFilesCallback.presenter.currentProject.getFiles();
                                createProjectFilesCallback.presenter.fileAdapter.notifyDataSetChanged();
                                createProjectFilesCallback.presenter.openProjectList();
                                createProjectFilesCallback.presenter.currentProject = null;
                                return;
                            }
                            // Otherwise the project stays open and its details screen is shown
                            // again.
                            createProjectFilesCallback.presenter.refreshFileList();
                            createProjectFilesCallback.presenter.closeFilterTool();
                            createProjectFilesCallback.presenter.openProjectDetails();
                            createProjectFilesCallback.presenter.view.hideProgress();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                SaveRalvaLorFilesThread saveRalvaLorFilesThread = (SaveRalvaLorFilesThread) this.payload;
                SaveRalvaLorFilesThread.Listener listener = saveRalvaLorFilesThread.listener;
                if (listener != null) {
                    ArrayList editedFiles = saveRalvaLorFilesThread.processedFiles;
                    // When true, the project is switched to manual sort. It is never set back to
                    // false here.
                    boolean manualSort = saveRalvaLorFilesThread.keepOriginal;
                    MainActivityPresenter savePresenter = ((SaveFilesCallback) listener).presenter;
                    if (savePresenter.isViewAttached()) {
                        PdfProject project = savePresenter.currentProject;
                        if (project != null) {
                            if (manualSort) {
                                project.setManualSort(true);
                            }
                            // Clearing and then adding replaces the project's whole file list with
                            // the edited files, in the order the thread produced them.
                            savePresenter.currentProject.clearFiles();
                            savePresenter.currentProject.addFiles(editedFiles);
                            savePresenter.fileAdapter.notifyDataSetChanged();
                            savePresenter.projectAdapter.updateProject(savePresenter.currentProject);
                            AppConfig.getInstance().save();
                        }
                        // These run whenever the view is attached, even with no open project.
                        savePresenter.showProjectFiles();
                        savePresenter.closeRalvaLor();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
