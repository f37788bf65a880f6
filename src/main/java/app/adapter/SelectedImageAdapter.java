/*
 * Shows the selected images as preview cards, each loaded from its URI by a LoadCacheImageThread
 * that is given the adapter's ImageSource. addImage appends an image only if it is not already
 * present. Each card's remove button gets a type-0 ClickListener that asks the presenter to remove
 * that Image. A full bind clears the preview and starts a load, while a payload bind only
 * reattaches the remove listener. The imageLoader field is released by the next full bind, by
 * onFinished or by onViewRecycled.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.List;

import app.binding.StatusCardBinding;
import app.listener.PresenterHolder;
import app.image.ImageSource;
import ru.quavilio.imagetopdfconverter.App;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.model.Image;
import ru.quavilio.imagetopdfconverter.thread.LoadCacheImageThread;

public final class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.SelectedViewHolder> {

    /**
     * Passed, together with each image's URI, to every cached load.
     */
    public final ImageSource imageSource;
    /**
     * Becomes the target of every remove button's ClickListener. The constructor takes a
     * PresenterHolder, which ClickListener needs when it reads the presenter.
     */
    public final SelectionListener listener;
    /**
     * Raw list of Image objects in display order. Every read casts an entry to Image.
     */
    public final ArrayList items = new ArrayList();

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public final void addImage(Image image) {
        // contains uses equals, so an image already present is ignored and no insert is notified.
        // Otherwise the image is appended and announced at the new last index: after three items
        // it lands at index 3.
        if (this.items.contains(image))
            return;
        this.items.add(image);
        this.notifyItemInserted(this.items.size() - 1);
    }

    @Override
    public final void onBindViewHolder(SelectedViewHolder holder, int position) {
        var image = (Image) this.items.get(position);
        // A null payload list makes bind clear the preview and start a new load.
        holder.bind(this.imageSource, image, this.listener, null);
    }

    @Override
    public final void onBindViewHolder(SelectedViewHolder holder, int position, List payloads) {
        var image = (Image) this.items.get(position);
        // A payload bind keeps the current preview but still rebinds the remove button to this
        // image.
        holder.bind(this.imageSource, image, this.listener, payloads);
    }

    @Override
    public final SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_image_selected, parent, false);
        // missingId always names the view currently being looked up, so the exception reports the
        // first of the five required children missing from the layout. The root must be a
        // ConstraintLayout.
        int missingId = R.id.ivError;
        AppCompatImageView errorView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivError);
        if (errorView != null) {
            missingId = R.id.ivPreview;
            ImageView previewView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivPreview);
            if (previewView != null) {
                missingId = R.id.ivRemoveImage;
                AppCompatImageView removeView = (AppCompatImageView) ViewBindings.findChildViewById(view,
                        R.id.ivRemoveImage);
                if (removeView != null) {
                    missingId = R.id.preview;
                    MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.preview);
                    if (cardView != null) {
                        missingId = R.id.progressLoading;
                        CircularProgressIndicator progressView = (CircularProgressIndicator) ViewBindings
                                .findChildViewById(view, R.id.progressLoading);
                        if (progressView != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            var binding = new StatusCardBinding(root, errorView, previewView, removeView, cardView,
                                    progressView);
                            return new SelectedViewHolder(binding);
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    public SelectedImageAdapter(ImageSource imageSource, PresenterHolder listener) {
        this.imageSource = imageSource;
        this.listener = listener;
    }

    @Override
    public final void onViewRecycled(SelectedViewHolder holder) {
        // Releases a load that is still running before the card is reused, and clears the field.
        if (holder.imageLoader != null) {
            holder.imageLoader.release();
            holder.imageLoader = null;
        }
    }

    /**
     * Empty type. ClickListener casts it to PresenterHolder to reach the presenter.
     */
    public interface SelectionListener {
    }

    public static final class SelectedViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the current load. It is null before the first load and after onFinished or
         * onViewRecycled has released it.
         */
        public LoadCacheImageThread imageLoader;

        public final StatusCardBinding binding;

        public SelectedViewHolder(StatusCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Every call, full or payload, installs a new remove listener holding this image, so a
         * reused card never removes the image it showed before.
         */
        public final void bind(ImageSource imageSource, Image image, SelectionListener listener, List<Object> payloads) {
            // Payload updates keep the current image; only a full bind reloads it
            if (payloads == null || payloads.size() == 0) {
                ((ImageView) this.binding.contentView).setImageBitmap(null);

                // A full bind releases and replaces the loader. The cached loader takes the image
                // source instead of a target size.
                if (this.imageLoader != null) this.imageLoader.release();
                this.imageLoader = new LoadCacheImageThread(itemView.getContext(), App.executor,
                        App.handler);
                this.imageLoader.loadFromUri(image.getUri(), imageSource, this.loadCallback);
            }
            ((AppCompatImageView) this.binding.actionView).setOnClickListener(new ClickListener(0, listener, image));
        }

        public final LoadCacheImageThread.Callback loadCallback = new LoadCacheImageThread.Callback() {
            @Override
            public void onStart() {
                // Hides the view that onError shows and puts the spinner over an emptied preview.
                binding.imageView.setVisibility(View.GONE);
                ((CircularProgressIndicator) binding.progressView).setVisibility(View.VISIBLE);
                ((ImageView) binding.contentView).setVisibility(View.VISIBLE);
                ((ImageView) binding.contentView).setImageBitmap(null);
            }

            @Override
            public void onLoaded(Bitmap bitmap) {
                binding.imageView.setVisibility(View.GONE);
                ((CircularProgressIndicator) binding.progressView).setVisibility(View.GONE);
                // A recycled bitmap is skipped, and the preview stays cleared with the spinner
                // hidden.
                if (bitmap.isRecycled()) {
                    return;
                }
                ((ImageView) binding.contentView).setImageBitmap(bitmap);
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
                // A failure shows the view that onStart hid and removes the preview and the
                // spinner.
                binding.imageView.setVisibility(View.VISIBLE);
                ((CircularProgressIndicator) binding.progressView).setVisibility(View.GONE);
                ((ImageView) binding.contentView).setVisibility(View.GONE);
            }
        };
    }
}
