/*
 * Holds the three debug switches, the cancel text and the title of a dialog with a
 * ConstraintLayout root. There is no bind or inflate here. Whoever creates it must find the views
 * and pass them in.
 */
package databinding;

import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Hidden debug settings dialog.
 */
public final class DebugDialogBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final SwitchCompat switchDebugAds;
    public final SwitchCompat switchDebugLogger;
    public final SwitchCompat switchDebugPro;
    public final TextView tvDialogCancel;
    public final TextView tvTitle;

    /**
     * Stores each argument as given, with no null check.
     */
    public DebugDialogBinding(ConstraintLayout root,
            SwitchCompat switchDebugAds,
            SwitchCompat switchDebugLogger,
            SwitchCompat switchDebugPro,
            TextView tvDialogCancel,
            TextView tvTitle) {
        this.root = root;
        this.switchDebugAds = switchDebugAds;
        this.switchDebugLogger = switchDebugLogger;
        this.switchDebugPro = switchDebugPro;
        this.tvDialogCancel = tvDialogCancel;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
