/*
 * Inflates and binds the debug log overlay: a layout with clear and copy buttons, a RecyclerView
 * for the entries and a Barrier, under a ConstraintLayout root. inflate builds the view from
 * R.layout.debug_logger and hands it to bind, which finds the four views in a fixed order and
 * throws naming the first that is missing. The caller then fills the list and wires both buttons.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Debug log overlay.
 */
public final class DebugLoggerBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * The Barrier is a layout helper that is never drawn, yet bind still requires it, so removing
     * it from the layout makes bind throw.
     */
    public final Barrier barrierButtons;
    public final Button btnLogClear;
    public final Button btnLogCopy;
    public final RecyclerView rvLogs;

    public DebugLoggerBinding(ConstraintLayout root,
            Barrier barrierButtons,
            Button btnLogClear,
            Button btnLogCopy,
            RecyclerView rvLogs) {
        this.root = root;
        this.barrierButtons = barrierButtons;
        this.btnLogClear = btnLogClear;
        this.btnLogCopy = btnLogCopy;
        this.rvLogs = rvLogs;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * No parent and no attaching, so the caller decides where the returned root goes.
     */
    public static DebugLoggerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DebugLoggerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the overlay's root rather than the parent;
        // when attachToParent is true the view is added by hand, which throws NullPointerException
        // if parent is null.
        View view = inflater.inflate(R.layout.debug_logger, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Finds every view of R.layout.debug_logger under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static DebugLoggerBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out with id still holding the id just tried, so the message
        // below names the first missing view and skips the later lookups.
        missingId: {
            id = R.id.barrier_buttons;
            Barrier barrierButtons = ViewBindings.findChildViewById(rootView, id);
            if (barrierButtons == null) {
                break missingId;
            }
            id = R.id.btn_log_clear;
            Button btnLogClear = ViewBindings.findChildViewById(rootView, id);
            if (btnLogClear == null) {
                break missingId;
            }
            id = R.id.btn_log_copy;
            Button btnLogCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnLogCopy == null) {
                break missingId;
            }
            id = R.id.rv_logs;
            RecyclerView rvLogs = ViewBindings.findChildViewById(rootView, id);
            if (rvLogs == null) {
                break missingId;
            }
            // Reached only after all four lookups succeed; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new DebugLoggerBinding((ConstraintLayout) rootView,
                    barrierButtons,
                    btnLogClear,
                    btnLogCopy,
                    rvLogs);
        }
        // Only the break gets here; getResourceName turns the failed id into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
