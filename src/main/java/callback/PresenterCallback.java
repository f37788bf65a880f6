package callback;

import app.adapter.PreviewAdapter;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

/**
 * The presenter's listener for the editor's page strip (kind 3): ClickAction reaches the presenter
 * through it when a page card is tapped.
 */
public final class PresenterCallback implements PreviewAdapter.SelectionListener {
    public final MainActivityPresenter presenter;
    public final int kind;

    public PresenterCallback(MainActivityPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }
}
