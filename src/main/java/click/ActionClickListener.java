package click;

import android.view.View;

import app.adapter.ProjectDetailsAdapter;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

/**
 * Click on the add-image card at the end of a project's file list (action 1): asks the presenter
 * to add images to the open project.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final ProjectDetailsAdapter.ItemActionListener listener;
    public final int action;

    public ActionClickListener(ProjectDetailsAdapter.ItemActionListener listener, int action) {
        this.listener = listener;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 1) {
            MainActivityPresenter presenter = ((MainActivityPresenter.ItemActionCallback) listener).presenter;
            if (presenter.isViewAttached()) {
                presenter.importImages();
            }
        }
    }
}
