/*
 * Shows one ImageFilterView page per ImageEditorFile. Each bitmap is loaded from the file's path,
 * filter and rotation by a LoadImageThread, while brightness, contrast and saturation are set on
 * the view itself. A full bind clears the old bitmap, applies the adjustments and starts a load. A
 * payload bind either reloads the image or reapplies only the adjustments. The holder's
 * imageLoader is shared by loadImage, onFinished and onViewRecycled, and each of them releases it.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.List;

import app.binding.EditorBinding;
import app.imaging.UiUtils;
import ru.quavilio.imagetopdfconverter.App;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.model.ImageEditorFile;
import ru.quavilio.imagetopdfconverter.thread.LoadImageThread;

public final class ImageEditorAdapter extends RecyclerView.Adapter<ImageEditorAdapter.EditorViewHolder> {

    /**
     * Raw list of ImageEditorFile objects in adapter order. Every read casts an entry to that
     * type.
     */
    public final ArrayList editFiles = new ArrayList();

    @Override
    public final int getItemCount() {
        return this.editFiles.size();
    }

    @Override
    public final void onBindViewHolder(EditorViewHolder holder, int position) {
        var file = (ImageEditorFile) this.editFiles.get(position);
        // A null payload list makes bind clear the view, apply the adjustments and load.
        holder.bind(file, null);
    }

    @Override
    public final void onBindViewHolder(EditorViewHolder holder, int position, List payloads) {
        var file = (ImageEditorFile) this.editFiles.get(position);
        // RecyclerView passes the payloads merged from notifyItemChanged calls. An empty list acts
        // as a full bind.
        holder.bind(file, payloads);
    }

    @Override
    public final EditorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_image_editor_item, parent,
                false);
        // missingId always names the view currently being looked up, so the exception reports the
        // first child missing from the layout. The root must be a ConstraintLayout.
        int missingId = R.id.ivImage;
        ImageFilterView imageView = (ImageFilterView) ViewBindings.findChildViewById(view, R.id.ivImage);
        if (imageView != null) {
            missingId = R.id.progressLoading;
            CircularProgressIndicator progressView = (CircularProgressIndicator) ViewBindings.findChildViewById(view,
                    R.id.progressLoading);
            if (progressView != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                var binding = new EditorBinding(root, imageView, progressView, 1);
                return new EditorViewHolder(binding);
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onViewRecycled(EditorViewHolder holder) {
        // Releases a load that is still running before the holder shows another page, and clears
        // the field.
        if (holder.imageLoader != null) {
            holder.imageLoader.release();
            holder.imageLoader = null;
        }
    }

    /**
     * Reloads the image of the page at position, e.g. after its file was renamed.
     */
    public final void refreshItem(int position) {
        // Matched in EditorViewHolder.bind, which then reloads the bitmap without touching the
        // adjustments.
        notifyItemChanged(position, "UPDATE_ITEM_IMAGE");
    }

    public final ImageEditorFile getFile(int index) {
        // Returns null for an empty list, and also for an out-of-range index after printing the
        // stack trace. For example, getFile(-1) on two files gives null.
        if (this.editFiles.size() == 0)
            return null;

        try {
            return (ImageEditorFile) this.editFiles.get(index);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final class EditorViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the current load. It is null before the first load and after onFinished or
         * onViewRecycled has released it.
         */
        public LoadImageThread imageLoader;

        public final EditorBinding binding;

        public EditorViewHolder(EditorBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        public final void bind(ImageEditorFile file, List<Object> payloads) {
            if (payloads != null && payloads.size() > 0) {
                for (Object payload : payloads) {
                    if (payload instanceof String payloadString) {
                        // Non-string payloads and unknown strings are ignored. UPDATE_ITEM_TUNE
                        // changes only the view's adjustments and starts no load.
                        switch (payloadString) {
                            case "UPDATE_ITEM_IMAGE" -> {
                                this.loadImage(file);
                            }
                            case "UPDATE_ITEM_TUNE" -> {
                                this.applyFilters(file);
                            }
                        }
                    }
                }
            } else {
                ((ImageFilterView) this.binding.imageView).setImageBitmap(null);
                // The adjustments are set on the view before the load starts, so a full bind never
                // shows the new bitmap with the old page's values.
                this.applyFilters(file);
                this.loadImage(file);
            }
        }

        /**
         * Releases any earlier loader before replacing it. The target size is half the screen in
         * each dimension: 720×1600 requests 360×800.
         */
        public final void loadImage(ImageEditorFile file) {
            if (this.imageLoader != null) {
                this.imageLoader.release();
            }
            this.imageLoader = new LoadImageThread(itemView.getContext(),
                    App.executor, App.handler);
            this.imageLoader.loadFromPath(file.getPath(), file.getFilter(),
                    file.getRotation(), UiUtils.getScreenWidth() / 2,
                    UiUtils.getScreenHeight() / 2, this.loadCallback);

        }

        /**
         * A single callback per holder, reused by every load. It reads the holder's binding and
         * imageLoader fields.
         */
        public final LoadImageThread.Callback loadCallback = new LoadImageThread.Callback() {
            @Override
            public void onStart() {
                ((CircularProgressIndicator) binding.progressView).setVisibility(View.VISIBLE);
                ((ImageFilterView) binding.imageView).setVisibility(View.GONE);
                ((ImageFilterView) binding.imageView).setImageBitmap(null);
            }

            @Override
            public void onLoaded(Bitmap bitmap) {
                ((CircularProgressIndicator) binding.progressView).setVisibility(View.GONE);
                ((ImageFilterView) binding.imageView).setVisibility(View.VISIBLE);
                // The view is shown before this check, so a null or recycled bitmap leaves it
                // visible and empty, with the spinner hidden.
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                ((ImageFilterView) binding.imageView).setImageBitmap(bitmap);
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
                ((CircularProgressIndicator) binding.progressView).setVisibility(View.GONE);
                ((ImageFilterView) binding.imageView).setVisibility(View.GONE);
            }
        };

        /**
         * Reads the three adjustment values from the file and sets them on the view. Full binds
         * and UPDATE_ITEM_TUNE payloads both use this.
         */
        public final void applyFilters(ImageEditorFile file) {
            ((ImageFilterView) this.binding.imageView)
                    .setBrightness(file.getBrightness());
            ((ImageFilterView) this.binding.imageView)
                    .setContrast(file.getContrast());
            ((ImageFilterView) this.binding.imageView)
                    .setSaturation(file.getSaturation());
        }
    }
}
