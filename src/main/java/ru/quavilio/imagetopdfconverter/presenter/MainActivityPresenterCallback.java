package ru.quavilio.imagetopdfconverter.presenter;

import ru.quavilio.imagetopdfconverter.helper.DialogManager;

/**
 * The dialog listener kept in DialogManager.callback while the view is resumed; the dialog
 * buttons reach the presenter through it.
 */
public final class MainActivityPresenterCallback implements DialogManager.Callback {
    public final MainActivityPresenter presenter;

    public MainActivityPresenterCallback(MainActivityPresenter presenter) {
        this.presenter = presenter;
    }
}
