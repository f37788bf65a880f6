package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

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

    public static DebugDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DebugDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_debug, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Finds every view of R.layout.dialog_debug under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static DebugDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.switchDebugAds;
            SwitchCompat switchDebugAds = ViewBindings.findChildViewById(rootView, id);
            if (switchDebugAds == null) {
                break missingId;
            }
            id = R.id.switchDebugLogger;
            SwitchCompat switchDebugLogger = ViewBindings.findChildViewById(rootView, id);
            if (switchDebugLogger == null) {
                break missingId;
            }
            id = R.id.switchDebugPro;
            SwitchCompat switchDebugPro = ViewBindings.findChildViewById(rootView, id);
            if (switchDebugPro == null) {
                break missingId;
            }
            id = R.id.tvDialogCancel;
            TextView tvDialogCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogCancel == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            return new DebugDialogBinding((ConstraintLayout) rootView,
                    switchDebugAds,
                    switchDebugLogger,
                    switchDebugPro,
                    tvDialogCancel,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
