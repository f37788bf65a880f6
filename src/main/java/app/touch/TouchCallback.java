package app.touch;

/**
 * Marker for the action handler a touch handler is given; the handler casts it back to
 * MainPresenterCallback.
 */
public interface TouchCallback {
}
