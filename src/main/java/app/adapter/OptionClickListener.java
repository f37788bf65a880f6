/*
 * Handles three clicks chosen by type: 0 asks the presenter for camera permission from the grid's
 * camera tile, 1 toggles the debug logger, and any other type picks a paint color from the clicked
 * view's tag. owner is, to match, an ImageLoaderListener, a DialogManager or a
 * MainActivityPresenter.
 */
package app.adapter;

import android.view.View;
import android.widget.Toast;

import config.AppConfig;
import app.log.EventLog;
import brush.BrushSettings;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenterCallback;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.ImageLoaderListener;

public final class OptionClickListener implements View.OnClickListener {
    // Selects which of the click actions below this listener performs.
    public final int type;
    /**
     * Cast by type in onClick, so an owner of the wrong class throws ClassCastException there.
     */
    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch(this.type) {
            case 0: {
                ImageAdapter.ImageListener imageListener = (ImageAdapter.ImageListener)this.owner;
                ImageLoaderListener imageLoaderListener = (ImageLoaderListener)imageListener;
                imageLoaderListener.presenter.requestCameraPermission();
                return;
            }
            case 1: {
                DialogManager dialogManager = (DialogManager)this.owner;
                AppConfig appConfig = AppConfig.getInstance();
                // The flag is flipped and saved before any view check, so the new value persists
                // even without a dialog callback or an attached view.
                boolean debugLogger = !appConfig.debugLogger;
                appConfig.debugLogger = debugLogger;
                appConfig.putBoolean("PREF_DEBUG_LOGGER", debugLogger);
                DialogManager.Callback callback = dialogManager.callback;
                if (callback != null) {
                    MainActivityPresenterCallback dialogCallback = (MainActivityPresenterCallback)callback;
                    if (dialogCallback.presenter.isViewAttached()) {
                        appConfig = AppConfig.getInstance();
                        // Reads the saved value back, then sets the toast, EventLog.enabled and
                        // the log menu to match it.
                        if (appConfig.debugLogger) {
                            Toast.makeText(dialogCallback.presenter.view.getAppContext(), "Debug log: ON", Toast.LENGTH_LONG).show();
                            EventLog.getInstance().enabled = true;
                            dialogCallback.presenter.view.showLogMenu();
                        } else {
                            Toast.makeText(dialogCallback.presenter.view.getAppContext(), "Debug log: OFF", Toast.LENGTH_LONG).show();
                            EventLog.getInstance().enabled = false;
                            dialogCallback.presenter.view.hideLogMenu();
                        }
                    }
                }
                return;
            }
            default: {
                MainActivityPresenter presenter = (MainActivityPresenter)this.owner;
                // The clicked view's tag has to hold an Integer color for this unboxing to
                // succeed.
                int color = (Integer)view.getTag();
                if (presenter.isViewAttached()) {
                    int paintColor = AppConfig.getInstance().paintColor;
                    // Clicking the color already in use changes nothing.
                    if (color != paintColor) {
                        presenter.view.unselectColor(paintColor);
                        presenter.view.selectPaintColor(color);
                        AppConfig appConfig = AppConfig.getInstance();
                        appConfig.paintColor = color;
                        // apply writes the preference in the background, while paintColor already
                        // holds the new value in memory.
                        appConfig.preferences.edit().putInt("PREF_PDF_EDITOR_PAINT_COLOR", color).apply();
                        if (presenter.isViewAttached()) {
                            // The active brush takes the new color, so brushes must hold an entry
                            // for brushIndex.
                            BrushSettings brushSettings = presenter.view.getBrushSettings();
                            // Takes the color from AppConfig, which was just set to the clicked
                            // color.
                            brushSettings.color = AppConfig.getInstance().paintColor;
                            brushSettings.brushes.get(brushSettings.brushIndex).setColor(brushSettings.color);
                            brushSettings.apply();
                            return;
                        }
                    }
                }
                return;
            }
        }
    }

    public OptionClickListener(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }
}
