package app.ui.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import app.dialog.actions.ButtonClickAnimator;
import ru.quavilio.imagetopdfconverter.activity.MainActivity;

/**
 * One instance per settings or panel button, code fixed at construction. The codes do not match
 * the other dispatchers: 0 here sets margins, while elsewhere it goes back. Any code above 21
 * shows the privacy policy.
 */
public final class ButtonClickDispatcher implements View.OnClickListener {

    // selects which presenter action onClick() performs
    public final int action;
    public final MainActivity activity;

    public ButtonClickDispatcher(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> activity.presenter.setMargins();
            case 1 -> activity.presenter.setQuality();
            case 2 -> activity.presenter.setCompression();
            // The import button is animated and given PresenterRunnable code 0, which calls
            // importImages.
            case 3 -> {
                MainActivity mainActivity = activity;
                ButtonClickAnimator instance = ButtonClickAnimator.getInstance(mainActivity);
                RelativeLayout importButton = mainActivity.homeBinding.importButton;
                instance.playClick(importButton, new PresenterRunnable(mainActivity, 0));
            }
            case 4 -> activity.presenter.setPassword();
            case 5 -> activity.presenter.removePassword();
            case 6 -> activity.presenter.toggleGrayscale();
            case 7 -> activity.presenter.resetSettings();
            case 8 -> activity.presenter.confirm();
            case 9 -> activity.presenter.openPdf();
            case 10 -> activity.presenter.printPdf();
            case 11 -> activity.presenter.deletePdf();
            case 12 -> activity.presenter.alignCenter();
            case 13 -> activity.presenter.closeDialog();
            case 14 -> activity.presenter.mergePdf();
            case 15 -> activity.presenter.splitPdf();
            case 16 -> activity.presenter.decreaseFontSize();
            case 17 -> activity.presenter.compressPdf();
            case 18 -> activity.presenter.hidePanel();
            case 19 -> activity.presenter.hidePanel();
            case 20 -> activity.presenter.openPanel();
            case 21 -> activity.presenter.showAbout();
            default -> activity.presenter.showPrivacyPolicy();
        }
    }
}
