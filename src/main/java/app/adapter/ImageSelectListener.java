/*
 * Handles the select-icon click on an image tile for type 0, and a dialog button for other types.
 * With type 0 a selected image is removed, while an unselected one opens the fullscreen pager over
 * the current folder's images, at that image. Other types play a click animation and then run a
 * DialogDismissTask with code 1; there image holds a DialogManager and listener a Context.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import app.dialog.actions.ButtonClickAnimator;
import app.dialog.actions.DialogDismissTask;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.model.Image;
import ru.quavilio.imagetopdfconverter.model.ImageFolder;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.ImageLoaderListener;

public final class ImageSelectListener implements View.OnClickListener {
    // Selects which of the click actions below this listener performs.
    public final int type;
    public final Object image;
    public final Object listener;

    @Override
    public final void onClick(View view) {
        switch(this.type) {
            case 0:
                Image image = (Image)this.image;
                ImageAdapter.ImageListener imageListener = (ImageAdapter.ImageListener)this.listener;
                // Unlike the card click, an unselected image is opened here rather than selected.
                if (image.isSelected()) {
                    ImageLoaderListener imageLoaderListener = (ImageLoaderListener)imageListener;
                    imageLoaderListener.presenter.removeImage(image);
                } else {
                    ImageLoaderListener imageLoaderListener = (ImageLoaderListener)imageListener;
                    MainActivityPresenter mainActivityPresenter = imageLoaderListener.presenter;
                    // Nothing opens while the view is detached, since view is used below.
                    if (mainActivityPresenter.isViewAttached()) {
                        // Fill the fullscreen pager with the images of the current folder and open it at this image.
                        FullscreenImageAdapter fullscreenImageAdapter = mainActivityPresenter.fullscreenAdapter;
                        // The pager is emptied and notified before it is refilled from the grid's
                        // current images and folder.
                        fullscreenImageAdapter.images.clear();
                        fullscreenImageAdapter.folder = null;
                        fullscreenImageAdapter.notifyDataSetChanged();
                        ImageAdapter imageAdapter = mainActivityPresenter.imageAdapter;
                        ImageFolder folder = imageAdapter.folder;
                        ArrayList folderImages = imageAdapter.images;
                        // Copies only the current folder's list, so pager positions match grid
                        // positions minus the camera tile.
                        fullscreenImageAdapter.images.addAll(folderImages);
                        fullscreenImageAdapter.folder = folder;
                        fullscreenImageAdapter.notifyDataSetChanged();
                        mainActivityPresenter.view.showFullscreenImages();
                        // Example: an image at index 2 of the folder opens page 2, and
                        // onPageSelected is called with 2 directly. If the image isn't in the
                        // list, indexOf gives -1 and the position is left unchanged.
                        int index = mainActivityPresenter.fullscreenAdapter.images.indexOf(image);
                        if (index != -1) {
                            mainActivityPresenter.view.setFullscreenPosition(index);
                            mainActivityPresenter.onPageSelected(index);
                        }
                    }
                }
                return;
            default:
                DialogManager dialogManager = (DialogManager)this.image;
                Context context = (Context)this.listener;
                // Same click animation as ImageClickListener, but the dismiss task gets code 1
                // instead of 0.
                ButtonClickAnimator.getInstance(context).playClick(view, new DialogDismissTask(dialogManager, 1));
        }
    }

    public ImageSelectListener(int type, Object image, Object listener) {
        this.type = type;
        this.image = image;
        this.listener = listener;
    }
}
