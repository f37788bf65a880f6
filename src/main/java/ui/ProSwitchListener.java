package ui;

import android.view.View;

import config.AppConfig;
import databinding.DebugDialogBinding;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;

/**
 * The debug dialog's pro switch. Its state is only kept in preferences: pro follows verified
 * purchases alone, so the switch grants nothing.
 */
public final class ProSwitchListener implements View.OnClickListener {
    public final DialogManager dialogManager;
    public final DebugDialogBinding binding;

    public ProSwitchListener(DialogManager dialogManager, DebugDialogBinding binding) {
        this.dialogManager = dialogManager;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        AppConfig appConfig = AppConfig.getInstance();
        appConfig.debugPro = binding.switchDebugPro.isChecked();
        appConfig.putBoolean("PREF_DEBUG_PRO", appConfig.debugPro);
    }
}
