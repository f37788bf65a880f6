package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import app.binding.ListHolder;
import app.dialog.actions.ButtonClickAnimator;
import app.dialog.actions.DeleteFilesTask;
import app.dialog.actions.DialogDismissTask;
import app.pdf.ui.MainActivityView;
import app.popup.PopupBinding;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.model.Image;
import ru.quavilio.imagetopdfconverter.model.ImageFolder;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.BitmapLoaderListener;

/**
 * One listener class serves three click actions. The meaning of first, second and third depends on
 * type: 0 is a folder row (holder, listener, folder), 1 and any other value are dialog actions
 * (DialogManager, Context, binding).
 */
public final class ActionClickListener implements View.OnClickListener {
    // Selects which of the click actions below this listener performs.
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void onClick(View view) {
        int adapterPosition;
        switch(this.type) {
            case 0: {
                FolderAdapter.FolderViewHolder folderViewHolder = (FolderAdapter.FolderViewHolder)this.first;
                FolderAdapter.FolderListener folderListener = (FolderAdapter.FolderListener)this.second;
                ImageFolder imageFolder = (ImageFolder)this.third;
                // The position is read from the holder at click time, not captured at bind time,
                // so it follows any later moves of the row.
                adapterPosition = folderViewHolder.getAdapterPosition();
                BitmapLoaderListener bitmapLoaderListener = (BitmapLoaderListener)folderListener;
                if (bitmapLoaderListener.presenter.isViewAttached()) {
                    ((MainActivityView)bitmapLoaderListener.presenter.view).setFoldersVisible(false);
                    ((MainActivityView)bitmapLoaderListener.presenter.view).setFolderTitle(imageFolder.getTitle());
                }
                FolderAdapter folderAdapter = bitmapLoaderListener.presenter.bitmapLoader;
                // -1 means no row is highlighted, so there is nothing to clear. The
                // UPDATE_SELECTION payload makes the old row refresh only its highlight, not its
                // preview.
                int n = folderAdapter.selectedPosition;
                if (n != -1) {
                    folderAdapter.notifyItemChanged(n, "UPDATE_SELECTION");
                }
                folderAdapter.selectedPosition = adapterPosition;
                folderAdapter.notifyItemChanged(adapterPosition, "UPDATE_SELECTION");
                // Rebuilds the grid for the clicked folder. The default folder takes every image,
                // and any folder also takes images whose folder name equals its title exactly.
                ImageAdapter imageAdapter = bitmapLoaderListener.presenter.imageSelection;
                imageAdapter.folder = imageFolder;
                ArrayList arrayList = new ArrayList();
                if (imageAdapter.folder.isDefault()) {
                    arrayList.addAll(imageAdapter.allImages);
                }
                for (Image image : (ArrayList<Image>) imageAdapter.allImages) {
                    if (!image.getFolder().equals(imageAdapter.folder.getTitle())) continue;
                    arrayList.add(image);
                }
                // The existing list is refilled rather than replaced, then fully refreshed because
                // any number of items may change.
                imageAdapter.images.clear();
                imageAdapter.images.addAll(arrayList);
                imageAdapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                DialogManager dialogManager = (DialogManager)this.first;
                Context context = (Context)this.second;
                ListHolder listHolder = (ListHolder)this.third;
                // The delete action is handed to the click animator together with the row's action
                // view.
                ButtonClickAnimator.getInstance(context).playClick((TextView)listHolder.actionView, new DeleteFilesTask(dialogManager, 3));
                return;
            }
            default: {
                DialogManager dialogManager = (DialogManager)this.first;
                Context context = (Context)this.second;
                PopupBinding popupBinding = (PopupBinding)this.third;
                ButtonClickAnimator.getInstance(context).playClick((TextView)popupBinding.actionView, new DialogDismissTask(dialogManager, 4));
            }
        }
    }

    public ActionClickListener(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
