/*
 * Shows one crop page per CropImage, each in a CropImageView whose bitmap is loaded by a
 * LoadImageThread built with App.executor and App.handler. A full bind stores the item, clears the
 * old bitmap and starts a load. A bind with string payloads either reloads the image or toggles
 * auto-scan. When a load completes, the stored crop points are applied, and CropPointsListener
 * writes edited points back to the presenter's list. The holder's imageLoader field is shared by
 * loadImage, onFinished and onViewRecycled, and each of them releases it.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.List;

import app.crop.CropBinding;
import app.imaging.UiUtils;
import app.touch.CropTouchListener;
import ru.quavilio.imagetopdfconverter.App;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.model.CropImage;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.FileRestoreListener;
import ru.quavilio.imagetopdfconverter.thread.LoadImageThread;
import ru.quavilio.smartcropperlib.view.CropImageView;

public final class CropImageAdapter extends RecyclerView.Adapter<CropImageAdapter.CropViewHolder> {

    /**
     * Raw list of CropImage objects in adapter order. Every read casts an entry to CropImage, so
     * any other type fails at bind time.
     */
    public final ArrayList cropItems = new ArrayList();
    /**
     * Passed to each holder's bind and from there into CropPointsListener, which casts it to
     * FileRestoreListener.
     */
    public final CropCallback listener;

    @Override
    public final int getItemCount() {
        return this.cropItems.size();
    }

    public final void clearItems() {
        // Empties the list and redraws everything in one notification, with no per-item range
        // sent.
        this.cropItems.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(CropViewHolder holder, int position) {
        // A null payload list makes bind perform the full reset-and-load path.
        holder.bind((CropImage) this.cropItems.get(position), this.listener, null);
    }

    @Override
    public final void onBindViewHolder(CropViewHolder holder, int position, List payloads) {
        // RecyclerView calls this overload with the payloads merged from notifyItemChanged calls.
        // An empty list behaves like a full bind.
        holder.bind((CropImage) this.cropItems.get(position), this.listener, payloads);
    }

    @Override
    public final CropViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_image_cropper_item, parent,
                false);
        // missingId always names the view currently being looked up, so the exception reports the
        // first child missing from the layout. The root must be a ConstraintLayout.
        int missingId = R.id.ivImage;
        CropImageView imageView = (CropImageView) ViewBindings.findChildViewById(view, R.id.ivImage);
        if (imageView != null) {
            missingId = R.id.progressLoading;
            CircularProgressIndicator progressView = (CircularProgressIndicator) ViewBindings.findChildViewById(view,
                    R.id.progressLoading);
            if (progressView != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                var binding = new CropBinding(root, imageView, progressView);

                // The parent is cast to RecyclerView, so this adapter must be attached to one.
                return new CropViewHolder(binding, (RecyclerView) parent);
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onViewRecycled(CropViewHolder holder) {
        // Releases a load that is still running before the holder is reused for another page, and
        // clears the field.
        if (holder.imageLoader != null) {
            holder.imageLoader.release();
            holder.imageLoader = null;
        }
    }

    public CropImageAdapter(FileRestoreListener itemListener) {
        this.listener = itemListener;
    }

    /**
     * Reloads the image of the page at position, e.g. after its file was renamed.
     */
    public final void refreshItem(int position) {
        // The payload string is matched in CropViewHolder.bind, which then only reloads the bitmap
        // and keeps the stored item and auto-scan state.
        notifyItemChanged(position, "UPDATE_ITEM_IMAGE");
    }

    public final CropImage getItem(int index) {
        // Returns null for an empty list, and also for an out-of-range index after printing the
        // stack trace. For example, getItem(5) on three items gives null.
        if (this.cropItems.size() == 0)
            return null;

        try {
            return (CropImage) this.cropItems.get(index);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public static final class CropViewHolder extends RecyclerView.ViewHolder {

        public static final int VIEW_TYPE;
        public final CropBinding binding;
        public final ViewGroup parent;
        /**
         * Holds the current load. It is null before the first load and after onFinished or
         * onViewRecycled has released it.
         */
        public LoadImageThread imageLoader;
        /**
         * Set only by a full bind. The auto-scan payload and onLoaded both read it, so a full bind
         * must come before any payload bind.
         */
        public CropImage cropImage = null;

        static {
            VIEW_TYPE = 0;
        }

        public CropViewHolder(CropBinding binding, RecyclerView parent) {
            super(binding.root);
            this.parent = parent;
            this.binding = binding;
        }

        public final void bind(CropImage cropImage, CropCallback listener, List<Object> payloads) {
            if (payloads != null && payloads.size() > 0) {
                for (Object payload : payloads) {
                    // Payloads that are not strings, and unknown strings, are ignored. Several
                    // payloads in one list are applied in order.
                    if (payload instanceof String payloadString) {
                        switch (payloadString) {
                            case "UPDATE_ITEM_IMAGE" -> {
                                this.loadImage(cropImage);
                            }
                            // Reads the auto-scan flag from the item stored by the last full bind,
                            // not from the cropImage argument.
                            case "UPDATE_ITEM_AUTO_SCAN" -> {
                                ((CropImageView) this.binding.imageView)
                                        .setAutoScanEnable(this.cropImage.isAutoScan());
                            }
                        }
                    }
                }
            } else {
                // The item is stored before the load starts so that onLoaded can apply this item's
                // crop points. The old bitmap is cleared so a recycled view does not keep the
                // previous page.
                this.cropImage = cropImage;
                ((CropImageView) this.binding.imageView).setImageToCrop(null);
                ((CropImageView) this.binding.imageView).setAutoScanEnable(this.cropImage.isAutoScan());
                this.loadImage(cropImage);
            }
            ((CropImageView) this.binding.imageView)
                    .setListener(new CropPointsListener(this, listener));
            ((CropImageView) this.binding.imageView)
                    .setOnTouchListener(
                            new CropTouchListener(this, 1));
        }

        /**
         * Releases any earlier loader before replacing it. The item's path, filter and rotation go
         * into the load, and the target size is half the screen in each dimension: 1440×3200 gives
         * 720×1600.
         */
        public final void loadImage(CropImage cropImage) {
            if (this.imageLoader != null) {
                this.imageLoader.release();
            }
            this.imageLoader = new LoadImageThread(itemView.getContext(),
                    App.executor, App.handler);
            this.imageLoader.loadFromPath(cropImage.getPath(), cropImage.getFilter(),
                    cropImage.getRotation(), UiUtils.getScreenWidth() / 2,
                    UiUtils.getScreenHeight() / 2, this.loadCallback);
        }

        /**
         * A single callback per holder, reused by every load. It reads the holder's binding,
         * cropImage and imageLoader fields.
         */
        public final LoadImageThread.Callback loadCallback = new LoadImageThread.Callback() {
            @Override
            public void onStart() {
                // Hides the crop view and drops its bitmap while the spinner shows.
                binding.progressView.setVisibility(View.VISIBLE);
                ((CropImageView) binding.imageView).setVisibility(View.GONE);
                ((CropImageView) binding.imageView).setImageBitmap(null);
            }

            @Override
            public void onLoaded(Bitmap bitmap) {
                binding.progressView.setVisibility(View.GONE);
                ((CropImageView) binding.imageView).setVisibility(View.VISIBLE);
                // The crop view is made visible before this check, so a null or recycled bitmap
                // leaves an empty crop view showing instead of the spinner.
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                ((CropImageView) binding.imageView).setImageToCrop(bitmap);
                // The points are set only after the bitmap is in place. This step is skipped when
                // no full bind has stored an item.
                if (cropImage != null) {
                    ((CropImageView) binding.imageView).setCropPoints(cropImage.getCropPoints());
                }
            }

            @Override
            public void onFinished() {
                // Clearing the field stops onViewRecycled from releasing the same loader a second time.
                if (imageLoader != null) {
                    imageLoader.release();
                    imageLoader = null;
                }
            }

            @Override
            public void onError() {
                // This layout has no error view, so a failure hides both the spinner and the crop
                // view.
                binding.progressView.setVisibility(View.GONE);
                ((CropImageView) binding.imageView).setVisibility(View.GONE);
            }
        };
    }

    /**
     * Empty type. CropPointsListener casts it to FileRestoreListener to reach the presenter.
     */
    public interface CropCallback {
    }
}
