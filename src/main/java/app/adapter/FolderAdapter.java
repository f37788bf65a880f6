/*
 * Shows image folders as rows, each with a title, an image count and a preview loaded from the
 * folder's preview URI through a LoadCacheImageThread. Each holder keeps its current load in
 * loadThread: a full bind releases the old load and starts a new one, and both the callback's
 * onFinished and onViewRecycled release and clear it. selectedPosition is shared with
 * ActionClickListener, which moves it on a click and sends "UPDATE_SELECTION" payloads to the old
 * and new rows, so only their highlight is redrawn. "UPDATE_COUNT" payloads refresh just the count
 * text.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.binding.FolderItemBinding;
import cache.ImageCache;
import app.image.ImageSource;
import ru.quavilio.imagetopdfconverter.App;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.model.ImageFolder;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.BitmapLoaderListener;
import ru.quavilio.imagetopdfconverter.thread.LoadCacheImageThread;

public final class FolderAdapter extends RecyclerView.Adapter {
    public final FolderListener listener;
    public final ImageSource imageSource;
    /**
     * Holds ImageFolder items in row order; getItemCount and both bind paths index into it
     * directly by adapter position.
     */
    public final ArrayList folders = new ArrayList();
    /**
     * Adapter position of the highlighted row; -1 means none, and ActionClickListener then skips
     * refreshing an old row. Starting at 0 highlights the first row on its first bind.
     */
    public int selectedPosition = 0;

    public interface FolderListener {
    }


    /**
     * One folder row plus the thread loading its preview. loadThread is released and cleared when
     * the load is finished or the row is recycled.
     */
    public static final class FolderViewHolder extends RecyclerView.ViewHolder {
        public final FolderItemBinding binding;
        /**
         * Null whenever this row has no load in progress.
         */
        public LoadCacheImageThread loadThread;
        /**
         * One callback object serves every load this holder starts; each method below switches the
         * row between the loading, loaded and error states.
         */
        public final LoadCacheImageThread.Callback loadCallback = new LoadCacheImageThread.Callback() {
            @Override
            public final void onFinished() {
                // Null when onViewRecycled has already released and cleared the load.
                if (loadThread != null) {
                    loadThread.release();
                    FolderViewHolder.this.loadThread = null;
                }
            }

            @Override
            public final void onError() {
                // Error state: the error icon takes the place of both the spinner and the preview.
                FolderViewHolder.this.binding.ivError.setVisibility(View.VISIBLE);
                FolderViewHolder.this.binding.progressLoading.setVisibility(View.GONE);
                FolderViewHolder.this.binding.ivPreview.setVisibility(View.GONE);
            }

            @Override
            public final void onLoaded(Bitmap bitmap) {
                FolderViewHolder.this.binding.ivError.setVisibility(View.GONE);
                FolderViewHolder.this.binding.progressLoading.setVisibility(View.GONE);
                // A recycled bitmap can't be drawn, so the preview is left empty, though the
                // spinner is still hidden.
                if (bitmap.isRecycled()) {
                    return;
                }
                FolderViewHolder.this.binding.ivPreview.setImageBitmap(bitmap);
            }

            @Override
            public final void onStart() {
                // Resets to the loading state and clears any bitmap left over from the folder this
                // row showed before.
                FolderViewHolder.this.binding.ivError.setVisibility(View.GONE);
                FolderViewHolder.this.binding.progressLoading.setVisibility(View.VISIBLE);
                FolderViewHolder.this.binding.ivPreview.setVisibility(View.VISIBLE);
                FolderViewHolder.this.binding.ivPreview.setImageBitmap(null);
            }
        };

        public FolderViewHolder(FolderItemBinding folderItemBinding) {
            super(folderItemBinding.getRoot());
            this.binding = folderItemBinding;
        }

        /**
         * selectedPosition is the highlighted row, not this row's own. With payloads, only the named parts
         * refresh and no new preview load starts. With null or empty payloads, the whole row is
         * rebound and a new load begins.
         */
        public final void bind(ImageSource imageSource, ImageFolder imageFolder, FolderListener folderListener, int selectedPosition, List payloads) {
            boolean selected = false;
            boolean updatedSelected = true;
            // RecyclerView passes an empty list for a full bind and the no-payload overload passes
            // null, so both reach the full rebind in the else branch.
            if (payloads != null && payloads.size() > 0) {
                Iterator it = payloads.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object payload = it.next();
                    if (payload.equals("UPDATE_SELECTION")) {
                        ShapeableImageView preview = (ShapeableImageView) this.binding.ivPreview;
                        // Example: moving the highlight from row 1 to row 3 sends this payload to
                        // both rows; row 1 sees 3 != 1 and clears its highlight, while row 3 sees
                        // 3 == 3 and sets it.
                        if (selectedPosition != getAdapterPosition()) {
                            updatedSelected = false;
                        }
                        preview.setSelected(updatedSelected);
                    } else if (payload.equals("UPDATE_COUNT")) {
                        // Count-only refresh; the title, preview and load are left as they are.
                        this.binding.tvCount.setText(String.valueOf(imageFolder.getCount()));
                    }
                }
            } else {
                // Full bind: every view is set from imageFolder and a new preview load starts.
                this.binding.tvCount.setText(String.valueOf(imageFolder.getCount()));
                this.binding.tvTitle.setText(imageFolder.getTitle());
                ShapeableImageView preview = (ShapeableImageView) this.binding.ivPreview;
                // Uses the same highlight rule as the payload path.
                if (selectedPosition == getAdapterPosition()) {
                    selected = true;
                }
                preview.setSelected(selected);
                ((ShapeableImageView) this.binding.ivPreview).setImageBitmap(null);
                ImageCache executor = App.executor;
                // The previous load is released before it is replaced.
                if (this.loadThread != null) this.loadThread.release();
                this.loadThread = new LoadCacheImageThread(itemView.getContext(), executor, App.handler);
                // Results come back through loadCallback, which updates only this holder's views.
                this.loadThread.loadFromUri(imageFolder.getPreviewUri(), imageSource, this.loadCallback);
                // The click listener is set only on a full bind, so payload binds keep the one
                // built for this row's folder.
                this.binding.getRoot().setOnClickListener(new ActionClickListener(this, folderListener, imageFolder, 0));
            }
        }
    }

    public FolderAdapter(ImageSource imageSource, BitmapLoaderListener bitmapLoaderListener) {
        this.imageSource = imageSource;
        this.listener = bitmapLoaderListener;
    }

    @Override
    public final int getItemCount() {
        return this.folders.size();
    }

    /**
     * Passes null payloads, so bind does a full rebind.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FolderViewHolder) holder).bind(this.imageSource, (ImageFolder) this.folders.get(position), this.listener, this.selectedPosition, null);
    }

    /**
     * Receives the "UPDATE_SELECTION" and "UPDATE_COUNT" payloads from notifyItemChanged;
     * RecyclerView may merge several into one list, and bind handles each in turn.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ((FolderViewHolder) holder).bind(this.imageSource, (ImageFolder) this.folders.get(position), this.listener, this.selectedPosition, payloads);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_image_folder, parent, false);
        // missingId tracks the child being looked up, so the exception names the first one the
        // layout lacks; for example, a missing count view gives a message naming R.id.tvCount.
        int missingId = R.id.ivError;
        AppCompatImageView ivError = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.ivError);
        if (ivError != null) {
            missingId = R.id.ivPreview;
            ShapeableImageView ivPreview = (ShapeableImageView) ViewBindings.findChildViewById(root, R.id.ivPreview);
            if (ivPreview != null) {
                missingId = R.id.progressLoading;
                CircularProgressIndicator progressLoading = (CircularProgressIndicator) ViewBindings.findChildViewById(root, R.id.progressLoading);
                if (progressLoading != null) {
                    missingId = R.id.tvCount;
                    TextView tvCount = (TextView) ViewBindings.findChildViewById(root, R.id.tvCount);
                    if (tvCount != null) {
                        missingId = R.id.tvTitle;
                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, R.id.tvTitle);
                        if (tvTitle != null) {
                            // The inflated layout's root has to be a ConstraintLayout for this
                            // cast to succeed.
                            ConstraintLayout layout = (ConstraintLayout) root;
                            FolderItemBinding folderItemBinding = new FolderItemBinding(layout, ivError, ivPreview, progressLoading, tvCount, tvTitle, 1);
                            return new FolderViewHolder(folderItemBinding);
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
        // Releasing here stops tracking the row's load once the row leaves the screen; otherwise
        // only the next full bind would release it.
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        LoadCacheImageThread loadCacheImageThread = folderViewHolder.loadThread;
        if (loadCacheImageThread != null) {
            loadCacheImageThread.release();
            folderViewHolder.loadThread = null;
        }
    }
}
