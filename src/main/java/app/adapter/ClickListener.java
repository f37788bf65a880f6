/*
 * Stores a type code, a target and a data object at construction, and on each click casts target
 * and data according to that type, so every caller must pair the type with matching objects.
 * SelectedImageAdapter builds its instances with type 0, its SelectionListener and the bound
 * Image.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import app.dialog.actions.ButtonClickAnimator;
import app.dialog.actions.DeleteFilesTask;
import app.listener.PresenterHolder;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.model.Image;

// Shared click listener: type 0 removes a selected image, any other type runs the dialog button action
public final class ClickListener implements View.OnClickListener {

    public final Object target;
    public final Object data;
    public final int type;

    public ClickListener(int type, Object target, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                var listener = (SelectedImageAdapter.SelectionListener) this.target;
                var image = (Image) data;
                // The listener must also be a PresenterHolder, because the removal goes through
                // that holder's presenter field.
                var presenter = ((PresenterHolder) listener).presenter;
                presenter.removeImage(image);
                break;
            }
            default: {
                // Any type other than 0 lands here. The target must be a DialogManager and the
                // data a Context, or the casts throw ClassCastException.
                final DialogManager dialogManager = (DialogManager) target;
                var context = ((Context) this.data);
                final ButtonClickAnimator clickAnimator = ButtonClickAnimator
                        .getInstance(context);
                // The animator instance is looked up for the given context and receives the
                // clicked view together with a new DeleteFilesTask built from the dialog manager.
                clickAnimator.playClick(view, new DeleteFilesTask(dialogManager, 0));
            }
        }
    }
}
