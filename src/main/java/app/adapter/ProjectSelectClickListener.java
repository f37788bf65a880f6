/*
 * Handles taps on a project row's menu button. Outside selection mode, it sets the row's project
 * as the presenter's current project and asks the view to show the project menu.
 */
package app.adapter;

import android.view.View;

import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

public final class ProjectSelectClickListener implements View.OnClickListener {
    public final boolean selectionMode;
    public final ProjectAdapter.ProjectListener listener;
    public final PdfProject project;

    public ProjectSelectClickListener(boolean selectionMode, ProjectAdapter.ProjectListener listener, PdfProject project) {
        this.selectionMode = selectionMode;
        this.listener = listener;
        this.project = project;
    }

    @Override
    public final void onClick(View v) {
        // The flag is the row's selectionMode at bind time, so the button does nothing in selection
        // mode.
        if (selectionMode) return;
        // The cast requires the adapter's listener to be an ImageListCallback.
        MainActivityPresenter.ImageListCallback callback = (MainActivityPresenter.ImageListCallback) listener;
        // Does nothing unless the view is attached.
        if (callback.presenter.isViewAttached()) {
            MainActivityPresenter presenter = callback.presenter;
            // currentProject is set before the menu is shown, so the menu opens with it already
            // pointing at this project.
            presenter.currentProject = project;
            presenter.view.showProjectMenu();
        }
    }
}
