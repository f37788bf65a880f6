package listeners;

import android.view.View;

import app.imaging.UiUtils;

/**
 * Hides the keyboard once the edit text loses focus.
 */
public final class EditTextFocusListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            UiUtils.hideKeyboard(v);
        }
    }
}
