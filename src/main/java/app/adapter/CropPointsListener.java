/*
 * Receives crop-point edits from a page's CropImageView and stores them on the holder's current
 * CropImage. While the presenter's view is attached, it also puts that same item back at the
 * holder's adapter position in the presenter's crop adapter list.
 */
package app.adapter;

import android.graphics.Point;

import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.FileRestoreListener;
import ru.quavilio.smartcropperlib.view.CropImageView;

public final class CropPointsListener implements CropImageView.CropImageListener {

    public final CropImageAdapter.CropViewHolder viewHolder;
    public final CropImageAdapter.CropCallback callback;

    public CropPointsListener(CropImageAdapter.CropViewHolder viewHolder,
            CropImageAdapter.CropCallback callback) {
        this.viewHolder = viewHolder;
        this.callback = callback;
    }

    @Override
    public final void onUpdateCropPoints(Point[] points) {
        // Nothing is recorded until the holder's first full bind has set cropImage.
        if (viewHolder.cropImage != null) {
            viewHolder.cropImage.setCropPoints(points);
            var item = viewHolder.cropImage;
            // The position is read at edit time, so the item is written back wherever the holder
            // currently sits.
            int index = viewHolder.getAdapterPosition();
            var listener = (FileRestoreListener) callback;
            // Write the edited item back into the presenter's crop list
            if (listener.presenter.isViewAttached()) {
                listener.presenter.cropImageAdapter.cropItems.set(index, item);
            }
        }
    }
}
