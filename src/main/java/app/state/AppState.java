package app.state;

import ru.quavilio.imagetopdfconverter.App;

/**
 * Process-wide state. ready tells whether the application has finished starting, so work that
 * needs it (its shared executor and handler) may begin.
 */
public final class AppState {
    public static AppState instance;
    public boolean ready;

    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        instance.ready = App.instance != null;
        return instance;
    }
}
