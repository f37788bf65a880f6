/*
 * Handles a tap on a file row. In selection mode, a tap either deselects the row or forwards the
 * file to onItemSelected. Deselecting removes the file's id from selectedFiles, redraws the row,
 * updates the title count and leaves selection mode at zero. Outside selection mode, a
 * non-reorderable row replaces the presenter's CreateRalvaLorFilesThread with a new one configured
 * for the tapped position. A reorderable row ignores plain taps.
 */
package app.adapter;

import android.view.View;

import ru.quavilio.imagetopdfconverter.App;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.model.ProjectFile;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;
import ru.quavilio.imagetopdfconverter.thread.CreateRalvaLorFilesThread;

import app.pdf.ui.MainActivityView;
import app.state.AppState;

/**
 * Click handler for one file row; the action depends on selection mode and on whether manual sorting is
 * on.
 */
public final class ProjectItemClickListener implements View.OnClickListener {
    public final ProjectDetailsAdapter.FileViewHolder holder;
    public final boolean selectionMode;
    /**
     * onClick casts this to MainActivityPresenter.ItemActionCallback in every branch that uses it.
     */
    public final ProjectDetailsAdapter.ItemActionListener listener;
    public final ProjectFile file;
    /**
     * When true and not in selection mode, onClick does nothing.
     */
    public final boolean reorderable;

    public ProjectItemClickListener(
            ProjectDetailsAdapter.FileViewHolder holder,
            boolean selectionMode,
            ProjectDetailsAdapter.ItemActionListener listener,
            ProjectFile file,
            boolean reorderable) {
        this.holder = holder;
        this.selectionMode = selectionMode;
        this.listener = listener;
        this.file = file;
        this.reorderable = reorderable;
    }

    @Override
    public void onClick(View v) {
        if (selectionMode) {
            if (holder.binding.ivSelectImage.isSelected()) {
                MainActivityPresenter.ItemActionCallback callback = (MainActivityPresenter.ItemActionCallback) this.listener;
                if (callback.presenter.isViewAttached()) {
                    ProjectDetailsAdapter adapter = callback.presenter.fileAdapter;
                    // The guard skips the row redraw if the file is no longer in the adapter list;
                    // the title is still updated.
                    if (adapter.files.contains(this.file)) {
                        int index = adapter.files.indexOf(this.file);
                        adapter.selectedFiles.remove(Long.valueOf(this.file.getId()));
                        adapter.notifyItemChanged(index, "UPDATE_SELECTION");
                    }
                    // The count is taken after the removal, so removing the only selected file
                    // gives 0 and exits selection mode.
                    int selectedCount = callback.presenter.fileAdapter.getSelectedCount();
                    MainActivityView mainView = (MainActivityView) callback.presenter.view;
                    mainView.setProjectTitle(mainView.getAppContext().getString(R.string.selected_items, Integer.valueOf(selectedCount)));
                    if (selectedCount == 0) {
                        callback.presenter.exitFileSelectionMode();
                    }
                }
            } else {
                ((MainActivityPresenter.ItemActionCallback) this.listener).onItemSelected(this.file);
            }
        } else if (!this.reorderable) {
            // The position is read at click time rather than at bind time, so it follows moves; it
            // is RecyclerView.NO_POSITION (-1) if the row has no current adapter position.
            int position = holder.getAdapterPosition();
            MainActivityPresenter.ItemActionCallback callback = (MainActivityPresenter.ItemActionCallback) this.listener;
            // The tap is ignored unless the view is attached, a project is open and AppState
            // reports ready.
            if (callback.presenter.isViewAttached() && callback.presenter.currentProject != null && AppState.getInstance().ready) {
                CreateRalvaLorFilesThread thread = callback.presenter.createRalvaLorFilesThread;
                // The previous thread is released before its field is overwritten by the new
                // instance.
                if (thread != null) {
                    thread.release();
                }
                MainActivityPresenter presenter = callback.presenter;
                // The new thread gets the activity view, the shared App executor and handler, and
                // the presenter's ralvaLorListener.
                presenter.createRalvaLorFilesThread = new CreateRalvaLorFilesThread(presenter.view.getActivityView(), App.executor, App.handler, callback.presenter.ralvaLorListener);
                MainActivityPresenter currentPresenter = callback.presenter;
                // configure receives the tapped position together with the full file list of
                // currentProject.
                currentPresenter.createRalvaLorFilesThread.configure(position, currentPresenter.currentProject.getFiles());
            }
        }
    }
}
