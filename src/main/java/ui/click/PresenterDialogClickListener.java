/*
 * Routes taps to one of three actions chosen by type, casting the shared owner to the class each
 * action needs: type 0 picks a text color, type 1 asks to remove the current project, and other
 * types dismiss a dialog. The owner must therefore be a MainActivityPresenter for types 0 and 1
 * and a DialogManager otherwise, or the cast throws ClassCastException.
 */
package ui.click;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.DefaultLifecycleObserver;

import config.AppConfig;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

public final class PresenterDialogClickListener implements View.OnClickListener {
    public final DefaultLifecycleObserver owner;
    public final int type;

    public PresenterDialogClickListener(DefaultLifecycleObserver owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    private void dismissDialog(View view) {
        Dialog dialog = ((DialogManager) this.owner).dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                MainActivityPresenter presenter = (MainActivityPresenter) this.owner;
                // The color comes from the clicked view's tag, which must hold an Integer; a
                // missing tag would throw NullPointerException on unboxing.
                int color = ((Integer) v.getTag()).intValue();
                if (presenter.isViewAttached()) {
                    int prevSelectedColor = AppConfig.getInstance().textColor;
                    // Tapping the color that is already selected changes nothing.
                    if (color != prevSelectedColor) {
                        presenter.view.unmarkTextColor(prevSelectedColor);
                        presenter.view.selectTextColor(color);
                        AppConfig appConfig = AppConfig.getInstance();
                        appConfig.textColor = color;
                        // The new color is kept both in the AppConfig singleton and in preferences
                        // under PREF_PDF_EDITOR_TEXT_COLOR, so the input and preview below read
                        // the updated value.
                        appConfig.preferences.edit().putInt("PREF_PDF_EDITOR_TEXT_COLOR", color).apply();
                        presenter.view.setTextInputColor(AppConfig.getInstance().textColor);
                        presenter.view.setTextColorPreview(AppConfig.getInstance().textColor);
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                MainActivityPresenter presenter = (MainActivityPresenter) this.owner;
                if (presenter.isViewAttached() && presenter.currentProject != null) {
                    presenter.dismissPopup();
                    // The dialog manager is created on first use, so that the removal dialog can
                    // be shown through it.
                    if (presenter.dialogManager == null) {
                        presenter.createDialogManager();
                    }
                    presenter.dialogManager.showRemoveProjectDialog(presenter.view.getActivityView(), presenter.currentProject);
                    return;
                }
                return;
            }
            default:
                dismissDialog(v);
                return;
        }
    }
}
