/*
 * Holds at most one dialog for a screen and ties it to a lifecycle. Each show method first
 * dismisses any previous dialog, then builds a new one from a view-binding layout, wires its
 * clicks to listener classes that receive this manager, and finishes in showDialog. showDialog
 * displays the dialog and sizes it to a share of the screen width. The lifecycle observer
 * registered in the constructor hides the dialog on pause, shows it again on resume and dismisses
 * it on destroy.
 */
package ru.quavilio.imagetopdfconverter.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;

import androidx.annotation.StringRes;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.dialog.actions.DialogDismissListener;
import app.dialog.actions.ProjectClickListener;
import app.dialog.actions.ProjectItemClickListener;

import ui.click.PresenterDialogClickListener;

import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.databinding.DialogProFeatureBinding;
import ru.quavilio.imagetopdfconverter.databinding.DialogRemoveProjectBinding;
import ru.quavilio.imagetopdfconverter.model.PdfProject;

import app.imaging.UiUtils;

public class DialogManager implements DefaultLifecycleObserver {

    /**
     * Null whenever no dialog is held; dismissDialog resets it, and the lifecycle callbacks check
     * it before use.
     */
    public Dialog dialog = null;
    public Callback callback;

    /**
     * Registering here means onDestroy later dismisses the dialog, so the caller does not have to.
     */
    public DialogManager(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    public final void showRemoveProjectDialog(final Context context, final PdfProject project) {
        // Dismissing first keeps a single dialog; the field is overwritten next, so an undismissed
        // old dialog would otherwise be lost.
        dismissDialog();
        DialogRemoveProjectBinding binding = DialogRemoveProjectBinding.inflate(LayoutInflater.from(context));
        dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.setContentView(binding.getRoot());
        binding.tvDialogCancel.setOnClickListener(new ProjectClickListener(this, context, binding, 0));
        binding.tvDialogOk.setOnClickListener(new ProjectItemClickListener(this, context, binding, project));
        showDialog(context);
    }

    /**
     * Needs dialog to be set already, otherwise it throws NullPointerException. The transparent
     * window background lets the layout's own shape show through. The width is 90% of
     * UiUtils.getScreenWidth() in portrait and 60% in landscape, truncated to int: a result of
     * 1000 gives 900 or 600 px. The height wraps the content.
     */
    public final void showDialog(Context context) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // Set after show, on each dialog built by a show method.
        dialog.setOnDismissListener(new DialogDismissListener(this));
        int currentOrientation = context.getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            dialog.getWindow().setLayout((int) (UiUtils.getScreenWidth() * 0.9), LayoutParams.WRAP_CONTENT);
        } else {
            dialog.getWindow().setLayout((int) (UiUtils.getScreenWidth() * 0.6), LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Safe to call with no dialog. An IllegalArgumentException from dismiss is caught and printed,
     * so the reference is still cleared afterwards.
     */
    public final void dismissDialog() {
        if (dialog == null) return;
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        dialog = null;
    }

    public final void showProFeatureDialog(final Context context, @StringRes int title, @StringRes int message) {
        dismissDialog();
        DialogProFeatureBinding binding = DialogProFeatureBinding.inflate(LayoutInflater.from(context));
        dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.setContentView(binding.getRoot());
        binding.ivClose.setOnClickListener(new PresenterDialogClickListener(this, 2));
        // Both arguments are string resource ids, not text.
        binding.tvMessage.setText(message);
        binding.tvTitle.setText(title);
        showDialog(context);
    }

    // UI EVENTS BLOCK START

    @Override
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // Dismissing on destroy keeps the dialog from outliving its screen.
        dismissDialog();
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        // hide keeps the dialog object and its state, so onResume can show the same dialog again;
        // dismiss would drop it.
        if (dialog != null && dialog.isShowing()) {
            dialog.hide();
        }
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        // Shows only a held dialog that is currently hidden, such as one hidden by onPause.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    // UI EVENTS BLOCK END

    public interface Callback {

    }
}
