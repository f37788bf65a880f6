/*
 * Handles a click in one of two ways, chosen by kind, and stores the objects each way needs in
 * target and extra. Kind 0 jumps the editor to the tapped preview page. Every other kind plays a
 * button click animation and then runs a dialog action.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import callback.PresenterCallback;
import app.dialog.actions.ButtonClickAnimator;
import app.dialog.actions.DialogActionTask;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

public final class ClickAction implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object extra;

    public ClickAction(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        // Kind 0 expects a PreviewViewHolder and a SelectionListener. Every other kind expects a
        // DialogManager and a Context, so a wrong pairing fails with ClassCastException.
        switch (kind) {
            case 0: {
                PreviewAdapter.PreviewViewHolder holder = (PreviewAdapter.PreviewViewHolder) target;
                PreviewAdapter.SelectionListener listener = (PreviewAdapter.SelectionListener) extra;
                int position = holder.getAdapterPosition();
                // Reaching the presenter needs the listener to also be a PresenterCallback.
                MainActivityPresenter presenter = ((PresenterCallback) listener).presenter;
                // Both calls go through presenter.view, so the tap does nothing while no view is
                // attached.
                if (presenter.isViewAttached()) {
                    presenter.view.scrollToPage(position, true);
                    presenter.selectEditorFile(position);
                }
                break;
            }
            default: {
                DialogManager host = (DialogManager) target;
                Context context = (Context) extra;

                // The DialogActionTask gets action code 0 and is handed to the animator along with
                // the clicked view.
                ButtonClickAnimator.getInstance(context).playClick(v, new DialogActionTask(host, 0));
                break;
            }
        }
    }
}
