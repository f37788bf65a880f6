/*
 * Handles two clicks chosen by type: type 0 toggles an image's selection through the presenter,
 * and any other type plays a click animation, then runs a DialogDismissTask with code 0. image and
 * listener hold different objects depending on the type.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import app.dialog.actions.ButtonClickAnimator;
import app.dialog.actions.DialogDismissTask;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.model.Image;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.ImageLoaderListener;

public final class ImageClickListener implements View.OnClickListener {
    // Selects which of the click actions below this listener performs.
    public final int type;
    /**
     * An Image for type 0, a DialogManager for other types.
     */
    public final Object image;
    /**
     * An ImageLoaderListener for type 0, a Context for other types.
     */
    public final Object listener;

    @Override
    public final void onClick(View view) {
        switch(this.type) {
            case 0:
                Image image = (Image)this.image;
                ImageAdapter.ImageListener imageListener = (ImageAdapter.ImageListener)this.listener;
                // A selected image is removed and an unselected one is selected, so each click
                // flips the state.
                if (image.isSelected()) {
                    ((ImageLoaderListener)imageListener).presenter.removeImage(image);
                } else {
                    ((ImageLoaderListener)imageListener).presenter.selectImage(image);
                }
                return;
            default:
                DialogManager dialogManager = (DialogManager)this.image;
                Context context = (Context)this.listener;
                ButtonClickAnimator.getInstance(context).playClick(view, new DialogDismissTask(dialogManager, 0));
        }
    }

    public ImageClickListener(int type, Object image, Object listener) {
        this.type = type;
        this.image = image;
        this.listener = listener;
    }
}
