package listener;

import android.view.View;

import config.AppConfig;
import databinding.DebugDialogBinding;

/**
 * Switches of the debug dialog that act on its binding; kind 2 is the test ads switch, whose state
 * is kept in preferences. Any other kind does nothing.
 */
public final class BindingClickListener implements View.OnClickListener {
    public final DebugDialogBinding binding;
    public final int kind;

    public BindingClickListener(DebugDialogBinding binding, int kind) {
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 2) {
            AppConfig appConfig = AppConfig.getInstance();
            appConfig.debugAds = binding.switchDebugAds.isChecked();
            appConfig.putBoolean("PREF_DEBUG_ADS", appConfig.debugAds);
        }
    }
}
