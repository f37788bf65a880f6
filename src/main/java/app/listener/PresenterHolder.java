package app.listener;

import app.adapter.SelectedImageAdapter;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

/**
 * The presenter's listener for the strip of chosen images (kind 5): ClickListener reaches the
 * presenter through it when an image's remove button is tapped.
 */
public final class PresenterHolder implements SelectedImageAdapter.SelectionListener {
    public final MainActivityPresenter presenter;
    public final int kind;

    public PresenterHolder(MainActivityPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }
}
