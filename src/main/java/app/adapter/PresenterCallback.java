package app.adapter;

import ru.quavilio.imagetopdfconverter.thread.ThreadState;

/**
 * Holds the project adapter; no listener methods are overridden here.
 */
public final class PresenterCallback implements ThreadState.Listener {
    public final ProjectAdapter presenter;

    public PresenterCallback(ProjectAdapter projectAdapter) {
        this.presenter = projectAdapter;
    }

}
