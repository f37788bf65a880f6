/*
 * Binds a MainActivityPresenter to the TouchCallback interface, holding it in a public final field
 * set once at construction.
 */
package ui.click;

import app.touch.TouchCallback;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

public final class MainPresenterCallback implements TouchCallback {
    public final MainActivityPresenter presenter;

    public MainPresenterCallback(MainActivityPresenter presenter) {
        this.presenter = presenter;
    }
}
