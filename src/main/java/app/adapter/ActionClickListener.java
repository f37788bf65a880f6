package app.adapter;

import android.view.View;

import java.util.ArrayList;

import ru.quavilio.imagetopdfconverter.model.Image;
import ru.quavilio.imagetopdfconverter.model.ImageFolder;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.BitmapLoaderListener;

/**
 * Click on a folder row: type 0, the only kind built, takes first, second and third as the row's
 * holder, the folder listener and the folder.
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
                    bitmapLoaderListener.presenter.view.hideFoldersPanel(true);
                    bitmapLoaderListener.presenter.view.setFolderTitle(imageFolder.getTitle());
                }
                FolderAdapter folderAdapter = bitmapLoaderListener.presenter.folderAdapter;
                // -1 means no row is highlighted, so there is nothing to clear. The
                // UPDATE_SELECTION payload makes the old row refresh only its highlight, not its
                // preview.
                int previousPosition = folderAdapter.selectedPosition;
                if (previousPosition != -1) {
                    folderAdapter.notifyItemChanged(previousPosition, "UPDATE_SELECTION");
                }
                folderAdapter.selectedPosition = adapterPosition;
                folderAdapter.notifyItemChanged(adapterPosition, "UPDATE_SELECTION");
                // Rebuilds the grid for the clicked folder. The default folder takes every image
                // once, and any other folder the images whose folder name equals its title exactly.
                ImageAdapter imageAdapter = bitmapLoaderListener.presenter.imageAdapter;
                imageAdapter.folder = imageFolder;
                ArrayList folderImages = new ArrayList();
                if (imageAdapter.folder.isDefault()) {
                    folderImages.addAll(imageAdapter.allImages);
                }
                for (Image image : (ArrayList<Image>) imageAdapter.allImages) {
                    if (imageAdapter.folder.isDefault() || !image.getFolder().equals(imageAdapter.folder.getTitle())) continue;
                    folderImages.add(image);
                }
                // The existing list is refilled rather than replaced, then fully refreshed because
                // any number of items may change.
                imageAdapter.images.clear();
                imageAdapter.images.addAll(folderImages);
                imageAdapter.notifyDataSetChanged();
                return;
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
