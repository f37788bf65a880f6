/*
 * Lists one row per file of the current PdfProject, and each row shows a page preview produced by
 * a LoadPdfPagePreviewThread built with App.executor and App.handler. The shared pageSize, scale
 * and margin are read only when a row binds, so a change shows only after the rows are rebound.
 * Each holder owns at most one preview loader. That loader is released when the row is bound again
 * or recycled.
 */
package app.adapter;

import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.binding.EditorBinding;
import ru.quavilio.imagetopdfconverter.App;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.model.ProjectFile;
import ru.quavilio.imagetopdfconverter.thread.LoadPdfPagePreviewThread;

/**
 * Shows the project's pages. pageSize, scale and margin apply to every row and must be set before
 * binding.
 */
public final class PdfViewerAdapter extends RecyclerView.Adapter<PdfViewerAdapter.PdfPageViewHolder> {

    public PdfProject project;

    public int margin;
    public Size pageSize;

    public float scale;

    /**
     * With project null, getItemCount returns 0 and every row is dropped. scale keeps its old
     * value.
     */
    public void reset() {
        project = null;
        pageSize = null;
        margin = 0;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PdfPageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_pdf_viewer, parent, false);
        // missingId always names the view about to be looked up, so the exception reports the
        // first child the layout lacks.
        int missingId = R.id.ivPdfPage;
        ImageView ivPdfPage = ViewBindings.findChildViewById(root, R.id.ivPdfPage);
        if (ivPdfPage != null) {
            missingId = R.id.progressLoading;
            CircularProgressIndicator progressLoading = ViewBindings.findChildViewById(root, R.id.progressLoading);
            if (progressLoading != null) {
                EditorBinding binding = new EditorBinding((FrameLayout) root, ivPdfPage, progressLoading, 2);
                return new PdfPageViewHolder(binding);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public void onBindViewHolder(@NonNull PdfPageViewHolder holder, int position) {
        // project must be non-null here. While it is null, getItemCount returns 0, so no row gets
        // bound.
        final ProjectFile file = project.getFiles().get(position);
        holder.bind(file, pageSize, scale, margin);
    }

    @Override
    public void onViewRecycled(@NonNull PdfPageViewHolder holder) {
        // Frees the loader tied to the page this row last showed. Nulling the field keeps the next
        // bind from releasing it again.
        if (holder.previewThread != null) {
            holder.previewThread.release();
            holder.previewThread = null;
        }
    }

    @Override
    public int getItemCount() {
        return project != null ? project.getFilesCount() : 0;
    }

    public static final class PdfPageViewHolder extends RecyclerView.ViewHolder {
        public final EditorBinding binding;
        public LoadPdfPagePreviewThread previewThread;

        public PdfPageViewHolder(EditorBinding binding) {
            super((FrameLayout) binding.root);
            this.binding = binding;
        }

        void bind(ProjectFile file, Size pageSize, float scale, int margin) {
            ((ImageView) binding.image).setImageBitmap(null);
            ((ImageView) binding.image).setVisibility(View.INVISIBLE);
            ((CircularProgressIndicator) binding.progress).setVisibility(View.GONE);

            // Only the height follows pageSize. For example, a 1000x1414 page size makes the image
            // view 1414 px tall and leaves its width as the layout sets it.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((ImageView) binding.image).getLayoutParams();
            layoutParams.height = pageSize.getHeight();
            ((ImageView) binding.image).setLayoutParams(layoutParams);

            // The old loader is released before the new one is made, so each holder drives one
            // page load at a time.
            if (previewThread != null) previewThread.release();
            previewThread = new LoadPdfPagePreviewThread(
                    itemView.getContext(),
                    App.executor, App.handler
            );
            previewThread.configure(file, pageSize, scale, margin, new PdfPageLoadCallback(this));
        }
    }
}
