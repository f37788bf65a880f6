package app.adapter;

import android.view.View;

import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

public final class ProjectOpenClickListener implements View.OnClickListener {
    public final boolean selectionMode;
    public final ProjectAdapter.ProjectListener listener;
    public final PdfProject project;

    public ProjectOpenClickListener(boolean selectionMode, ProjectAdapter.ProjectListener listener, PdfProject project) {
        this.selectionMode = selectionMode;
        this.listener = listener;
        this.project = project;
    }

    @Override
    public final void onClick(View v) {
        // The flag is the row's selectionMode at bind time, so sharing is ignored in selection mode.
        if (selectionMode) return;
        MainActivityPresenter.ImageListCallback callback = (MainActivityPresenter.ImageListCallback) listener;
        if (callback.presenter.isViewAttached()) {
            callback.presenter.view.hideProjectMenu(false);
            // Set before sharing or creating, since both read the presenter's current project.
            callback.presenter.currentProject = project;
            // An existing PDF is shared at once.
            if (project.isPdfExists()) {
                callback.presenter.sharePdf();
            } else {
                // The PDF is created first and shared once it is ready
                MainActivityPresenter presenter = callback.presenter;
                presenter.prepareConversion(presenter.currentProject, true);
            }
        }
    }
}
