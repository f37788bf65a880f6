/*
 * Handles a tap on a project row, with its behavior fixed by the selection-mode flag captured at
 * construction. In selection mode, a tap on an already-selected row drops the project's id from
 * the adapter's selectedIds, redraws that row, refreshes the title count and leaves selection mode
 * when the count reaches zero. A tap on an unselected row is forwarded to onProjectSelect. Outside
 * selection mode, the project becomes the presenter's currentProject, and the PDF viewer opens or
 * the project's file list is shown.
 */
package app.adapter;

import android.view.View;


import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

import app.pdf.ui.MainActivityView;

public final class ProjectClickListener implements View.OnClickListener {
    public final ProjectAdapter.ProjectViewHolder holder;
    public final boolean selectionMode;
    /**
     * Every branch of onClick casts this to MainActivityPresenter.ImageListCallback, so it must be
     * that type.
     */
    public final ProjectAdapter.ProjectListener listener;
    public final PdfProject project;

    public ProjectClickListener(
            ProjectAdapter.ProjectViewHolder holder,
            boolean selectionMode,
            ProjectAdapter.ProjectListener listener,
            PdfProject project) {
        this.holder = holder;
        this.selectionMode = selectionMode;
        this.listener = listener;
        this.project = project;
    }

    @Override
    public void onClick(View v) {
        if (selectionMode) {
            // The check mark view's selected state decides whether this tap deselects or selects
            // the row.
            if (holder.binding.ivSelected.isSelected()) {
                MainActivityPresenter.ImageListCallback callback = (MainActivityPresenter.ImageListCallback) listener;
                if (callback.presenter.isViewAttached()) {
                    ProjectAdapter adapter = callback.presenter.projectAdapter;
                    // The contains guard skips the row update when the project has left the
                    // adapter list, but the count and title are still refreshed.
                    if (adapter.projects.contains(project)) {
                        int index = adapter.projects.indexOf(project);
                        adapter.selectedIds.remove(Long.valueOf(project.getId()));
                        // The UPDATE_SELECTION payload marks this as a selection-only change for
                        // the adapter's rebind.
                        adapter.notifyItemChanged(index, "UPDATE_SELECTION");
                    }
                    // The count is read after the removal, so 3 selected before the tap shows 2 in
                    // the title.
                    int selectedCount = callback.presenter.projectAdapter.selectedIds.size();
                    MainActivityView mainView = (MainActivityView) callback.presenter.view;
                    mainView.setSelectionTitle(mainView.getAppContext().getString(R.string.selected_items, Integer.valueOf(selectedCount)));
                    // Deselecting the last item (1 to 0) ends selection mode.
                    if (selectedCount == 0) {
                        callback.presenter.exitProjectSelectionMode();
                    }
                }
            } else {
                ((MainActivityPresenter.ImageListCallback) listener).onProjectSelect(project);
            }
        } else {
            MainActivityPresenter.ImageListCallback callback = (MainActivityPresenter.ImageListCallback) listener;
            if (callback.presenter.isViewAttached()) {
                // Any project selection is cleared and the tapped project recorded before either
                // screen is opened.
                callback.presenter.clearProjectSelection();
                callback.presenter.currentProject = project;
                // Projects with an existing PDF go to the viewer; the others show their file list.
                if (project.isPdfExists()) {
                    callback.presenter.pdfViewerAdapter.reset();
                    MainActivityPresenter presenter = callback.presenter;
                    if (presenter.isViewAttached()) {
                        // The screen being left is recorded before switchScreen switches screens.
                        presenter.pdfViewerReturnScreen = presenter.currentScreen;
                        presenter.switchScreen(11);
                    }
                    callback.presenter.openPdfViewer();
                } else {
                    // The file list is refreshed before it is shown, then the view switches to the
                    // project screen and its detail actions.
                    callback.presenter.refreshFileList();
                    callback.presenter.showProjectFiles();
                    callback.presenter.view.showProjectScreen();
                    callback.presenter.view.showProjectDetailsActions();
                }
            }
        }
    }
}
