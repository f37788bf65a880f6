/*
 * Forwards every focus change of a view to the presenter's setKeyboardVisible, passing the view
 * and whether it gained focus, and adds no logic of its own.
 */
package app.ui.listeners;

import android.view.View;

import ru.quavilio.imagetopdfconverter.activity.MainActivity;

public final class ActivityFocusListener implements View.OnFocusChangeListener {

    final MainActivity activity;

    public ActivityFocusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.activity.presenter.setKeyboardVisible(view, hasFocus);
    }
}
