/*
 * Shows one zoomable TouchImageView page per Image, loading each page from its URI through a
 * LoadImageThread built with App.executor and App.handler. Every bind empties the image and
 * installs a FullscreenTouchListener, which decides whether the image or the parent RecyclerView
 * gets a swipe. The holder's loadCallback switches the error icon, spinner and image as a load
 * starts, delivers a bitmap, fails or finishes. The imageLoader field is released by the next
 * bind, by onFinished or by onViewRecycled.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ortiz.touchview.TouchImageView;

import java.util.ArrayList;

import app.binding.FullscreenBinding;
import app.imaging.UiUtils;
import ru.quavilio.imagetopdfconverter.App;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.model.Image;
import ru.quavilio.imagetopdfconverter.model.ImageFolder;
import ru.quavilio.imagetopdfconverter.thread.LoadImageThread;

/**
 * Full-screen pages. Each holder runs at most one loader, and onViewRecycled releases it.
 */
public final class FullscreenImageAdapter extends RecyclerView.Adapter<FullscreenImageAdapter.FullscreenViewHolder> {

    /**
     * Raw list of Image objects. onBindViewHolder casts every entry to Image.
     */
    public final ArrayList images = new ArrayList();

    public ImageFolder folder;

    public final void updateImage(Image image) {
        // Swaps the given instance in for the equal entry already in the list. An image that is
        // not present is ignored. No change notification is sent, so the page shows the new
        // instance only on its next bind unless the caller notifies the adapter.
        if (!this.images.contains(image))
            return;

        // indexOf uses equals, so only the first equal entry is replaced.
        int index = this.images.indexOf(image);

        this.images.set(index, image);
    }

    @Override
    public final int getItemCount() {
        return this.images.size();
    }

    @Override
    public final void onBindViewHolder(FullscreenViewHolder holder, int position) {

        // This adapter has no payload overload, so every notification for a position comes here
        // and restarts that page's load.
        Image image = (Image) this.images.get(position);

        ((TouchImageView) holder.binding.imageView).setImageBitmap(null);
        ((TouchImageView) holder.binding.imageView)
                .setOnTouchListener(
                        new FullscreenTouchListener(holder));

        // A new loader is made on every bind, the previous one released. The requested size is
        // half the screen in each dimension; for example, 1080×2400 gives 540×1200.
        if (holder.imageLoader != null) holder.imageLoader.release();
        holder.imageLoader = new LoadImageThread(holder.itemView.getContext(),
                App.executor, App.handler);
        // Loads by URI with no filter or rotation, unlike the path-based loads in the crop and
        // editor adapters.
        holder.imageLoader.loadFromUri(image.getUri(), UiUtils.getScreenWidth() / 2,
                UiUtils.getScreenHeight() / 2, holder.loadCallback);
    }

    @Override
    public final FullscreenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_fullscreen_image, parent, false);
        // missingId always names the view currently being looked up, so the exception reports the
        // first child missing from the layout. The root must be a FrameLayout.
        int missingId = R.id.ivError;
        AppCompatImageView errorView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivError);
        if (errorView != null) {
            missingId = R.id.ivFullscreenImage;
            TouchImageView imageView = (TouchImageView) ViewBindings.findChildViewById(view, R.id.ivFullscreenImage);
            if (imageView != null) {
                missingId = R.id.progressLoading;
                CircularProgressIndicator progressView = (CircularProgressIndicator) ViewBindings.findChildViewById(view,
                        R.id.progressLoading);
                if (progressView != null) {
                    FrameLayout root = (FrameLayout) view;
                    var binding = new FullscreenBinding(root, errorView, imageView, progressView);

                    // The parent is cast to RecyclerView because FullscreenTouchListener checks
                    // and blocks its scrolling through the holder.
                    return new FullscreenViewHolder(binding, (RecyclerView) parent);
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onViewRecycled(FullscreenViewHolder holder) {
        // Does nothing when no load was started or onFinished already cleared the loader.
        if (holder.imageLoader != null) {
            holder.imageLoader.release();
            holder.imageLoader = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public static final class FullscreenViewHolder extends RecyclerView.ViewHolder {
        public final FullscreenBinding binding;
        public LoadImageThread imageLoader;
        /**
         * Read by FullscreenTouchListener to test the parent's scroll directions and to stop it
         * from intercepting touches.
         */
        public final ViewGroup parent;

        public FullscreenViewHolder(FullscreenBinding binding, RecyclerView parent) {
            super(binding.root);
            this.parent = parent;
            this.binding = binding;
        }

        public final LoadImageThread.Callback loadCallback = new LoadImageThread.Callback() {
            @Override
            public void onStart() {
                // Clears any error left by a previous failure on this holder and shows the spinner
                // over an emptied image.
                binding.errorView.setVisibility(View.GONE);
                binding.progressView.setVisibility(View.VISIBLE);
                ((TouchImageView) binding.imageView).setVisibility(View.VISIBLE);
                ((TouchImageView) binding.imageView).setImageBitmap(null);
            }

            @Override
            public void onLoaded(Bitmap bitmap) {
                binding.errorView.setVisibility(View.GONE);
                binding.progressView.setVisibility(View.GONE);
                // A null or recycled bitmap leaves the image view visible but empty, with both the
                // spinner and the error icon hidden.
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                ((TouchImageView) binding.imageView).setImageBitmap(bitmap);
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
                // A failure shows the error icon in place of the image and the spinner.
                binding.errorView.setVisibility(View.VISIBLE);
                binding.progressView.setVisibility(View.GONE);
                ((TouchImageView) binding.imageView).setVisibility(View.GONE);
            }
        };
    }
}
