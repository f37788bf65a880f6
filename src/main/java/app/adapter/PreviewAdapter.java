/*
 * Shows a strip of page thumbnails for a list of RalvaLorFile entries. Rows are numbered from 1,
 * and the row whose file id equals selectedId is marked. A full bind starts a LoadImageThread that
 * asks for an image at half the screen size and reports back through the holder's imageCallback. A
 * payload bind only updates the selection mark or the page number. Tapping a card goes through
 * ClickAction kind 0, which scrolls the presenter's view to that page and selects it in the
 * editor.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.List;

import app.binding.FileItemBinding;
import callback.PresenterCallback;
import ru.quavilio.imagetopdfconverter.App;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;
import ru.quavilio.imagetopdfconverter.thread.LoadImageThread;
import app.imaging.UiUtils;

public final class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewViewHolder> {
    /**
     * This list is assigned and changed from outside, so whoever changes it must also notify the
     * adapter.
     */
    public List<RalvaLorFile> files = new ArrayList<>();
    public final SelectionListener listener;
    /**
     * With -1, no row is marked unless some file has the id -1.
     */
    public long selectedId = -1L;

    public interface SelectionListener {
    }

    /**
     * The PresenterCallback is stored as the SelectionListener. ClickAction later casts it back to
     * PresenterCallback to reach the presenter.
     */
    public PreviewAdapter(PresenterCallback listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_pdf_editor_preview, parent, false);
        // missingId always names the view about to be looked up, so the exception reports the
        // first child the layout lacks.
        int missingId = R.id.ivPreview;
        ImageView ivPreview = ViewBindings.findChildViewById(root, R.id.ivPreview);
        if (ivPreview != null) {
            missingId = R.id.preview;
            MaterialCardView preview = ViewBindings.findChildViewById(root, R.id.preview);
            if (preview != null) {
                missingId = R.id.progressLoading;
                CircularProgressIndicator progressLoading = ViewBindings.findChildViewById(root, R.id.progressLoading);
                if (progressLoading != null) {
                    missingId = R.id.tvPageNum;
                    TextView tvPageNum = ViewBindings.findChildViewById(root, R.id.tvPageNum);
                    if (tvPageNum != null) {
                        final FileItemBinding binding = new FileItemBinding(
                                (ConstraintLayout) root, ivPreview, preview, progressLoading, tvPageNum, 1
                        );
                        return new PreviewViewHolder(binding);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {
        final RalvaLorFile file = files.get(position);
        // A null payload list makes bind do a full rebind, including a new image load.
        holder.bind(file, selectedId, null, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position, @NonNull List<Object> payloads) {
        final RalvaLorFile file = files.get(position);
        // RecyclerView passes an empty list for a full change, and bind treats that the same as
        // null.
        holder.bind(file, selectedId, payloads, listener);
    }

    @Override
    public void onViewRecycled(@NonNull PreviewViewHolder holder) {
        // Frees the loader of a row that leaves the screen. Nulling the field stops bind and
        // onFinished from releasing it a second time.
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

    public final static class PreviewViewHolder extends RecyclerView.ViewHolder {
        public final FileItemBinding binding;
        public LoadImageThread imageThread;

        public final LoadImageThread.Callback imageCallback = new LoadImageThread.Callback() {
            // Shows the spinner and hides the old thumbnail while the image loads.
            @Override
            public void onStart() {
                ((CircularProgressIndicator) binding.progressView).setVisibility(View.VISIBLE);
                binding.thumbnail.setVisibility(View.GONE);
                binding.thumbnail.setImageBitmap(null);
            }

            @Override
            public void onLoaded(Bitmap resultBitmap) {
                ((CircularProgressIndicator) binding.progressView).setVisibility(View.GONE);
                binding.thumbnail.setVisibility(View.VISIBLE);
                // A null or recycled bitmap leaves the thumbnail visible but empty.
                if (resultBitmap != null && !resultBitmap.isRecycled())
                    binding.thumbnail.setImageBitmap(resultBitmap);
            }

            @Override
            public void onFinished() {
                // The loader releases itself once it is done, so a later bind or recycle finds
                // null and skips the release.
                if (imageThread != null) {
                    imageThread.release();
                    imageThread = null;
                }
            }

            @Override
            public void onError() {
                ((CircularProgressIndicator) binding.progressView).setVisibility(View.GONE);
                binding.thumbnail.setVisibility(View.GONE);
            }
        };

        public PreviewViewHolder(FileItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(RalvaLorFile file, long selectedId, List<Object> payloads, SelectionListener listener) {
            // Payloads from notifyItemChanged(position, payload) take this branch. Payload strings
            // the code doesn't name are ignored.
            if (payloads != null && payloads.size() > 0) {
                // partial rebind: only refresh what the payload names
                for (Object payload : payloads) {
                    if (payload.equals("UPDATE_SELECTION")) {
                        ((MaterialCardView) binding.previewCard).setSelected(selectedId == file.getId());
                    } else if (payload.equals("UPDATE_POSITION")) {
                        // Numbers are 1-based, so adapter position 0 shows "1".
                        binding.nameText.setText(String.valueOf(getAdapterPosition() + 1));
                    }
                }
            } else {
                ((MaterialCardView) binding.previewCard).setSelected(selectedId == file.getId());

                binding.thumbnail.setImageBitmap(null);
                binding.nameText.setText(String.valueOf(getAdapterPosition() + 1));

                // The old loader is released before a new one replaces it, so each holder runs one
                // load at a time.
                if (imageThread != null) imageThread.release();
                imageThread = new LoadImageThread(
                        itemView.getContext(),
                        App.executor, App.handler
                );
                // Asks for half the screen in each dimension. For example, a 1080x2340 screen
                // requests 540x1170.
                imageThread.loadFromPath(
                        file.getPath(), null, 0,
                        UiUtils.getScreenWidth() / 2,
                        UiUtils.getScreenHeight() / 2,
                        imageCallback
                );
            }
            ((MaterialCardView) binding.previewCard).setOnClickListener(new ClickAction(0, this, listener));
        }
    }
}
