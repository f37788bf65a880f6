/*
 * Handles a long press on a project row: outside selection mode it forwards the project to
 * onProjectSelect and consumes the event.
 */
package app.adapter;

import android.view.View;

import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

public final class ProjectLongClickListener implements View.OnLongClickListener {
    public final boolean selectionMode;
    public final ProjectAdapter.ProjectListener listener;
    public final PdfProject project;

    public ProjectLongClickListener(boolean selectionMode, ProjectAdapter.ProjectListener listener, PdfProject project) {
        this.selectionMode = selectionMode;
        this.listener = listener;
        this.project = project;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!selectionMode) {
            ((MainActivityPresenter.ImageListCallback) listener).onProjectSelect(project);
            return true;
        }
        // Returning false leaves the press unconsumed, so Android can still deliver the normal
        // click when the finger lifts.
        return false;
    }
}
