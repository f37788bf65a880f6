/*
 * Shows a grid with a camera tile at position 0, followed by the images of the chosen folder, each
 * loaded into an ImageViewHolder through a LoadCacheImageThread. allImages holds every image and
 * images holds the subset for folder; ActionClickListener refills images when a folder is picked,
 * and ImageSelectListener copies it into the fullscreen pager. Because of the camera tile, adapter
 * position p shows images[p - 1], and updateImage notifies index + 1. Tile clicks reach the
 * presenter through ImageClickListener (select or remove), ImageSelectListener (remove or open
 * fullscreen) and OptionClickListener (camera permission).
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.binding.ImageCameraBinding;
import app.binding.GalleryImageBinding;
import cache.ImageCache;
import app.image.ImageSource;
import ru.quavilio.imagetopdfconverter.App;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.model.Image;
import ru.quavilio.imagetopdfconverter.model.ImageFolder;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.ImageLoaderListener;
import ru.quavilio.imagetopdfconverter.thread.LoadCacheImageThread;

public final class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ImageListener listener;
    public final ImageSource imageSource;
    /**
     * Every image known to the grid, whatever its folder; images is rebuilt from this list on a
     * folder switch.
     */
    public final ArrayList allImages = new ArrayList();
    /**
     * The images currently shown, in order; adapter position p shows element p - 1.
     */
    public final ArrayList images = new ArrayList();
    /**
     * Folder whose images are shown; set by ActionClickListener and copied to the fullscreen pager
     * by ImageSelectListener.
     */
    public ImageFolder folder;

    public interface ImageListener {
    }

    /**
     * Holder for the camera tile at position 0; it starts no load, so onViewRecycled has nothing
     * to release for it.
     */
    public static final class CameraViewHolder extends RecyclerView.ViewHolder {
        public final ImageCameraBinding binding;

        public CameraViewHolder(ImageCameraBinding binding) {
            super((ConstraintLayout) binding.root);
            this.binding = binding;
        }
    }

    public ImageAdapter(ImageSource imageSource, ImageLoaderListener imageLoaderListener) {
        this.listener = imageLoaderListener;
        this.imageSource = imageSource;
    }

    // Position 0 is the camera tile, the images follow it.
    @Override
    public final int getItemCount() {
        // One more than the image count, so an empty folder still shows the camera tile.
        return this.images.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 0 is the camera tile and type 1 an image tile; onCreateViewHolder inflates a
        // different layout for each.
        return position == 0 ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example: position 0 binds the camera tile, and position 3 binds images[2].
        if (holder instanceof CameraViewHolder) {
            CameraViewHolder cameraViewHolder = (CameraViewHolder) holder;
            // OptionClickListener type 0 asks the presenter for camera permission.
            ImageListener imageListener = this.listener;
            ((MaterialCardView) cameraViewHolder.binding.cardImage).setOnClickListener(new OptionClickListener(imageListener, 0));
        } else {
            ((ImageViewHolder) holder).bind(this.imageSource, (Image) this.images.get(position - 1), this.listener, null);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The camera tile ignores payloads and only sets its click listener again.
        if (holder instanceof CameraViewHolder) {
            CameraViewHolder cameraViewHolder = (CameraViewHolder) holder;
            ImageListener imageListener = this.listener;
            ((MaterialCardView) cameraViewHolder.binding.cardImage).setOnClickListener(new OptionClickListener(imageListener, 0));
        } else {
            ((ImageViewHolder) holder).bind(this.imageSource, (Image) this.images.get(position - 1), this.listener, payloads);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Starts at cardImage because that is the first lookup in the image layout; the camera
        // layout reports its missing card directly.
        int missingId = R.id.cardImage;
        if (viewType == 0) {
            View cameraRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_image_camera, parent, false);
            MaterialCardView cameraCard = (MaterialCardView) ViewBindings.findChildViewById(cameraRoot, R.id.cardImage);
            if (cameraCard == null) {
                // The camera layout has only the card to check, so its name goes straight into the
                // message.
                String message = "Missing required view with ID: "
                        .concat(cameraRoot.getResources().getResourceName(R.id.cardImage));
                throw new NullPointerException(message);
            }
            ConstraintLayout cameraLayout = (ConstraintLayout) cameraRoot;
            ImageCameraBinding cameraBinding = new ImageCameraBinding(cameraLayout, cameraCard);
            return new CameraViewHolder(cameraBinding);
        }
        // Image tile: each required child is looked up in turn, and missingId names the first one
        // that is absent.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_image, parent, false);
        MaterialCardView cardImage = (MaterialCardView) ViewBindings.findChildViewById(root, R.id.cardImage);
        if (cardImage != null) {
            missingId = R.id.ivError;
            AppCompatImageView ivError = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.ivError);
            if (ivError != null) {
                missingId = R.id.ivPreview;
                ImageView ivPreview = (ImageView) ViewBindings.findChildViewById(root, R.id.ivPreview);
                if (ivPreview != null) {
                    missingId = R.id.ivSelectImage;
                    AppCompatImageView ivSelectImage = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.ivSelectImage);
                    if (ivSelectImage != null) {
                        missingId = R.id.progressLoading;
                        CircularProgressIndicator progressLoading = (CircularProgressIndicator) ViewBindings.findChildViewById(root,
                                R.id.progressLoading);
                        if (progressLoading != null) {
                            missingId = R.id.selectedImageBg;
                            View selectedImageBg = ViewBindings.findChildViewById(root, R.id.selectedImageBg);
                            if (selectedImageBg != null) {
                                // The inflated layout's root has to be a ConstraintLayout for this
                                // cast to succeed.
                                ConstraintLayout layout = (ConstraintLayout) root;
                                GalleryImageBinding binding = new GalleryImageBinding(layout, cardImage, ivError, ivPreview, ivSelectImage, progressLoading, selectedImageBg);
                                return new ImageViewHolder(binding);
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only image tiles own a load, so the camera tile needs no cleanup here.
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            LoadCacheImageThread loadCacheImageThread = imageViewHolder.loadThread;
            if (loadCacheImageThread != null) {
                loadCacheImageThread.release();
                imageViewHolder.loadThread = null;
            }
        }
    }

    /**
     * Swaps the given instance in for the stored image that equals it, in both lists, and redraws
     * only that tile's selection.
     */
    public final void updateImage(Image image) {
        // allImages is updated too, so a later folder switch rebuilds images from the new
        // instance.
        if (this.allImages.contains(image)) {
            int allIndex = this.allImages.indexOf(image);
            this.allImages.set(allIndex, image);
        }
        // An image outside the current folder has no tile on screen, so nothing is notified.
        if (!this.images.contains(image)) {
            return;
        }
        int index = this.images.indexOf(image);
        this.images.set(index, image);
        // Shifted by one for the camera tile: an image at index 2 of images sits at adapter
        // position 3.
        notifyItemChanged(index + 1, "UPDATE_SELECTION");
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final GalleryImageBinding binding;
        public LoadCacheImageThread loadThread;
        /**
         * Each method switches this tile between the loading, loaded and error states; onFinished
         * drops the finished load.
         */
        public final LoadCacheImageThread.Callback loadCallback = new LoadCacheImageThread.Callback() {
            @Override
            public final void onFinished() {
                // Null when onViewRecycled has already released and cleared the load.
                if (loadThread != null) {
                    loadThread.release();
                    ImageViewHolder.this.loadThread = null;
                }
            }

            @Override
            public final void onError() {
                // Error state: the error icon takes the place of both the spinner and the preview.
                ImageViewHolder.this.binding.ivError.setVisibility(View.VISIBLE);
                ImageViewHolder.this.binding.progressLoading.setVisibility(View.GONE);
                ImageViewHolder.this.binding.ivPreview.setVisibility(View.GONE);
            }

            @Override
            public final void onLoaded(Bitmap bitmap) {
                ImageViewHolder.this.binding.ivError.setVisibility(View.GONE);
                ImageViewHolder.this.binding.progressLoading.setVisibility(View.GONE);
                // A recycled bitmap can't be drawn, so the preview is left empty, though the
                // spinner is still hidden.
                if (bitmap.isRecycled()) {
                    return;
                }
                ImageViewHolder.this.binding.ivPreview.setImageBitmap(bitmap);
            }

            @Override
            public final void onStart() {
                // Resets to the loading state and clears any bitmap left from the image this tile
                // showed before.
                ImageViewHolder.this.binding.ivError.setVisibility(View.GONE);
                ImageViewHolder.this.binding.progressLoading.setVisibility(View.VISIBLE);
                ImageViewHolder.this.binding.ivPreview.setVisibility(View.VISIBLE);
                ImageViewHolder.this.binding.ivPreview.setImageBitmap(null);
            }
        };

        public ImageViewHolder(GalleryImageBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        public final void bind(ImageSource imageSource, Image image, ImageListener imageListener, List payloads) {
            // Null or empty payloads mean a full bind: selection state, a cleared preview and a
            // fresh load of the image's URI.
            if (payloads == null || payloads.size() <= 0) {
                updateSelection(image);
                // Cleared first, so the previous image's bitmap does not show while the new load
                // runs.
                this.binding.ivPreview.setImageBitmap(null);
                ImageCache executor = App.executor;
                // The previous load is released before it is replaced.
                if (this.loadThread != null) this.loadThread.release();
                this.loadThread = new LoadCacheImageThread(itemView.getContext(), executor, App.handler);
                // Results come back through loadCallback, which updates only this holder's views.
                this.loadThread.loadFromUri(image.getUri(), imageSource, this.loadCallback);
            } else {
                // Only "UPDATE_SELECTION" is handled; any other payload changes nothing.
                Iterator it = payloads.iterator();
                while (it.hasNext()) {
                    if (it.next().equals("UPDATE_SELECTION")) {
                        updateSelection(image);
                    }
                }
            }
            // Set on both paths, so the listeners always hold the Image from this bind, including
            // an instance swapped in by updateImage.
            MaterialCardView cardImage = this.binding.cardImage;
            cardImage.setOnClickListener(new ImageClickListener(0, image, imageListener));
            AppCompatImageView selectIcon = this.binding.ivSelectImage;
            // The card click toggles selection, while this icon removes a selected image or opens
            // an unselected one fullscreen.
            selectIcon.setOnClickListener(new ImageSelectListener(0, image, imageListener));
        }

        /**
         * Draws the selection from image.isSelected(): the highlight background, the card's
         * selected state, and the icon, which is a checked radio when selected and the expand icon
         * otherwise.
         */
        public final void updateSelection(Image image) {
            View selectedBackground = this.binding.selectedImageBg;
            selectedBackground.setVisibility(image.isSelected() ? View.VISIBLE : View.GONE);
            MaterialCardView cardImage = this.binding.cardImage;
            cardImage.setSelected(image.isSelected());
            AppCompatImageView selectIcon = this.binding.ivSelectImage;
            ConstraintLayout root = this.binding.root;
            selectIcon.setImageDrawable(ResourcesCompat.getDrawable(root.getResources(), image.isSelected() ? R.drawable.ic_radio_checked : R.drawable.ic_expand_image, this.binding.root.getContext().getTheme()));
        }
    }
}
