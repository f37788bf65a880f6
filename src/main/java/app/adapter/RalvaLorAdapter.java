/*
 * Shows each RalvaLorFile as one image row in the editor, loaded by a LoadImageThread built with
 * App.executor and App.handler. Rows carry no numbering and no selection. Every bind reloads the
 * image, and refreshItem forces that for one position. Each holder owns at most one loader,
 * released on rebind, on recycle, or when the load reports it has finished.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.List;

import app.binding.LoadingBinding;
import ru.quavilio.imagetopdfconverter.App;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;
import ru.quavilio.imagetopdfconverter.thread.LoadImageThread;
import app.imaging.UiUtils;

public final class RalvaLorAdapter extends RecyclerView.Adapter<RalvaLorAdapter.EditorViewHolder> {
    /**
     * This list is assigned from outside, so whoever changes it must also notify the adapter.
     */
    public List<RalvaLorFile> files = new ArrayList<>();

    @NonNull
    @Override
    public EditorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_pdf_editor_item, parent, false);
        // missingId always names the view about to be looked up, so the exception reports the
        // first child the layout lacks.
        int missingId = R.id.ivImage;
        ImageView ivImage = ViewBindings.findChildViewById(root, R.id.ivImage);
        if (ivImage != null) {
            missingId = R.id.progressLoading;
            CircularProgressIndicator progressLoading = ViewBindings.findChildViewById(root, R.id.progressLoading);
            if (progressLoading != null) {
                final LoadingBinding binding = new LoadingBinding((ConstraintLayout) root, ivImage, progressLoading);
                return new EditorViewHolder(binding);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public void onBindViewHolder(@NonNull EditorViewHolder holder, int position) {
        final RalvaLorFile file = files.get(position);
        holder.bind(file);
    }

    @Override
    public void onViewRecycled(@NonNull EditorViewHolder holder) {
        // Release the loader when the row is recycled. Nulling it stops bind and onFinished from
        // releasing the same loader a second time.
        if (holder.imageThread != null) {
            holder.imageThread.release();
            holder.imageThread = null;
        }
    }

    /**
     * Rebinds the row at position in full, so its thumbnail is loaded again from the file's path.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public final static class EditorViewHolder extends RecyclerView.ViewHolder {
        public final LoadingBinding binding;
        public LoadImageThread imageThread;

        /**
         * The holder reuses this one callback for every load, and it always acts on this holder's
         * views.
         */
        public final LoadImageThread.Callback imageCallback = new LoadImageThread.Callback() {
            @Override
            public void onStart() {
                // Shows the spinner and hides the old image while the new one loads.
                binding.progressIndicator.setVisibility(View.VISIBLE);
                binding.thumbnail.setVisibility(View.GONE);
                binding.thumbnail.setImageBitmap(null);
            }

            @Override
            public void onLoaded(Bitmap resultBitmap) {
                binding.progressIndicator.setVisibility(View.GONE);
                binding.thumbnail.setVisibility(View.VISIBLE);
                // A null or recycled bitmap leaves the image visible but empty.
                if (resultBitmap != null && !resultBitmap.isRecycled())
                    binding.thumbnail.setImageBitmap(resultBitmap);
            }

            @Override
            public void onFinished() {
                // Clearing the field after release lets onViewRecycled and the next bind skip a
                // second release.
                if (imageThread != null) {
                    imageThread.release();
                    imageThread = null;
                }
            }

            @Override
            public void onError() {
                // On error, both the spinner and the image are hidden, which leaves the row blank.
                binding.progressIndicator.setVisibility(View.GONE);
                binding.thumbnail.setVisibility(View.GONE);
            }
        };

        public EditorViewHolder(LoadingBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }

        void bind(RalvaLorFile file) {
            // Clears the old bitmap so a reused row doesn't show the previous file while the new
            // image loads.
            binding.thumbnail.setImageBitmap(null);

            // The old loader is released before a new one replaces it, so each holder runs one
            // load at a time.
            if (imageThread != null) imageThread.release();
            imageThread = new LoadImageThread(
                    itemView.getContext(),
                    App.executor, App.handler
            );
            // Asks for half the screen in each dimension. For example, a 1080x2340 screen requests
            // 540x1170.
            imageThread.loadFromPath(
                    file.getPath(), null, 0,
                    UiUtils.getScreenWidth() / 2,
                    UiUtils.getScreenHeight() / 2,
                    imageCallback
            );
        }
    }
}
