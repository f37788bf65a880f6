/*
 * Pairs a ProjectAdapter reference with the ThreadState.Listener type; no listener methods are
 * declared here.
 */
package app.adapter;

import ru.quavilio.imagetopdfconverter.thread.ThreadState;

public final class PresenterCallback implements ThreadState.Listener {
    public final ProjectAdapter adapter;

    public PresenterCallback(ProjectAdapter projectAdapter) {
        this.adapter = projectAdapter;
    }

}
