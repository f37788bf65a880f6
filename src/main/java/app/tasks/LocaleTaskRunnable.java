package app.tasks;

import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.ShowAdListener;

/**
 * Runs one of the billing results chosen by kind on the UI thread. The payload must be the type
 * that kind casts it to, or run throws ClassCastException. Any kind other than 10 is handled as
 * the premium listener.
 */
public final class LocaleTaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public LocaleTaskRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // No unlimited purchase was found: nothing is granted, and pro stays as it is.
            case 10:
                return;
            // Runs the pro activation on the UI thread as PresenterTaskRunnable kind 9, which
            // checks the view again there.
            default:
                ShowAdListener showAdListener = (ShowAdListener) this.payload;
                if (showAdListener.presenter.isViewAttached()) {
                    showAdListener.presenter.view.getHostActivity().runOnUiThread(new PresenterTaskRunnable(showAdListener, 9));
                    return;
                }
                return;
        }
    }
}
