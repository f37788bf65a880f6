/*
 * Three no-argument event callbacks, which implementers receive as first, second and third.
 */
package app.tasks;

public interface TaskCallbacks {
    void onFirstEvent();
    void onSecondEvent();
    void onThirdEvent();
}
