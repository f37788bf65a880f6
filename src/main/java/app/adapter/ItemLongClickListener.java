/*
 * Selects a project file row on long press through the presenter's item callback, but only while
 * the list is in neither selection mode nor reorder mode.
 */
package app.adapter;

import android.view.View;

import ru.quavilio.imagetopdfconverter.model.ProjectFile;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final boolean selectionMode;
    public final boolean reorderable;
    public final ProjectDetailsAdapter.ItemActionListener listener;
    public final ProjectFile file;

    public ItemLongClickListener(boolean selectionMode, boolean reorderable, ProjectDetailsAdapter.ItemActionListener listener, ProjectFile file) {
        this.selectionMode = selectionMode;
        this.reorderable = reorderable;
        this.listener = listener;
        this.file = file;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press. In either mode it returns false and leaves the
        // press unconsumed.
        if (!selectionMode && !reorderable) {
            ((MainActivityPresenter.ItemActionCallback) listener).onItemSelected(file);
            return true;
        }
        return false;
    }
}
