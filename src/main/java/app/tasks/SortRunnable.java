/*
 * Runs one dialog action against the main presenter and then closes the dialog. The presenter is
 * reached through the dialog manager's callback; the action runs only when that callback is set
 * and the presenter's view is attached, otherwise only the dismissal happens. payload's type
 * depends on kind: a List for 8 and the default branch, a PdfProject for 9.
 */
package app.tasks;

import android.app.Dialog;

import java.io.File;
import java.util.List;

import config.AppConfig;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.model.ImageEditorFile;
import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenterCallback;

/**
 * The task of a dialog button, run after its click animation: kind 8 leaves the image editor
 * dropping its images, 9 deletes the project, and 11 reopens the image editor with the restored
 * files. The first value is the dialog manager, whose dialog is dismissed in every kind.
 */
public final class SortRunnable implements Runnable {
    public final int kind;
    public final Object dialogManager;
    public final Object payload;

    public SortRunnable(int kind, Object dialogManager, Object payload) {
        this.kind = kind;
        this.dialogManager = dialogManager;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // The cast throws ClassCastException if anything other than a DialogManager was passed;
        // there is no null check, so a null manager fails on the next line.
        DialogManager manager = (DialogManager) dialogManager;
        if (manager.callback != null) {
            // The callback must be a MainActivityPresenterCallback, or this cast throws.
            MainActivityPresenter presenter = ((MainActivityPresenterCallback) manager.callback).presenter;
            if (presenter.isViewAttached()) {
                switch (kind) {
                    case 8:
                        // Every element must be an ImageEditorFile; the result of delete is not
                        // read, so a file left on disk is still removed from the list.
                        for (Object file : (List) payload) new File(((ImageEditorFile) file).getPath()).delete();
                        ((List) payload).clear();
                        // The adapter is told only after the list is cleared, so it redraws from
                        // the emptied data.
                        presenter.imageEditorAdapter.notifyDataSetChanged();
                        presenter.showStartScreen();
                        break;
                    case 9:
                        PdfProject project = (PdfProject) payload;
                        // The project is removed through the presenter first, then dropped from
                        // the stored project list and saved, so the saved config no longer lists
                        // it.
                        MainActivityPresenter.deleteProject(presenter, project);
                        AppConfig.getInstance().projects.remove(project);
                        AppConfig.getInstance().save();
                        // Reference comparison; currentProject is cleared so the presenter keeps
                        // no pointer to the deleted project.
                        if (presenter.currentProject == project) presenter.currentProject = null;
                        presenter.showStartScreen();
                        break;
                    // Every kind other than 8 and 9 lands here, not only 11, and payload is cast
                    // to a List.
                    default:
                        MainActivityPresenter.openEditorWithFiles(presenter, (List) payload);
                        break;
                }
            }
        }
        // Runs whatever happened above, including when no callback is set or the view is detached,
        // so the dialog always closes if it exists.
        Dialog dialog = manager.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
