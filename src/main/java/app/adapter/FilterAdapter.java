/*
 * Shows a fixed list of ten filter names, each row drawing a filtered thumbnail of one shared
 * preview bitmap and marking the selected filter. onCreateViewHolder binds the row views, and
 * bindFilter sets the selection state and label, then starts a FilterImageThread whose callback
 * writes the result into the row. The thread is released by the callback's onFinished, by
 * onViewRecycled, or when a bind replaces it. selectFilter sends "UPDATE_SELECTION" payloads so
 * only the highlight is refreshed, while an "UPDATE_IMAGE" payload restarts the thumbnail job.
 * Taps go through FilterClickListener to the FilterListener.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.binding.ImageItemBinding;
import ru.quavilio.imagetopdfconverter.App;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.thread.FilterImageThread;
import androidx.viewbinding.ViewBindings;

public final class FilterAdapter extends RecyclerView.Adapter {
    /**
     * Insertion order fixes adapter positions, and selectedIndex indexes into this list; the
     * strings must match the cases in bindFilter and the names passed to selectFilter.
     */
    public final ArrayList filters = new ArrayList();
    public final FilterListener listener;
    /**
     * Every row's filter job reads this bitmap when it is bound, so changing it only shows after a
     * full rebind or an "UPDATE_IMAGE" payload.
     */
    public Bitmap previewBitmap = null;
    /**
     * Starts at 0, which is FILTER_ORIGINAL; it becomes -1 when selectFilter gets a name that is
     * not in filters.
     */
    public int selectedIndex = 0;


    public FilterAdapter(FilterListener filterListener) {
        listener = filterListener;
        // Positions follow the add order: 0 ORIGINAL, 1 DOCS, 2 IMAGE, 3 SUPER, 4 ENHANCE, 5
        // ENHANCE2, and so on.
        filters.add("FILTER_ORIGINAL");
        filters.add("FILTER_DOCS");
        filters.add("FILTER_IMAGE");
        filters.add("FILTER_SUPER");

        filters.add("FILTER_ENHANCE");
        filters.add("FILTER_ENHANCE2");
        filters.add("FILTER_BLACK_AND_WHITE");
        filters.add("FILTER_BLACK_AND_WHITE2");
        filters.add("FILTER_GRAY");
        filters.add("FILTER_INVERT");
    }

    @Override
    public final int getItemCount() {
        return filters.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FilterViewHolder) holder).bindFilter((String) filters.get(position), previewBitmap, selectedIndex, listener, null);
    }

    /**
     * With an empty payload list, bindFilter does a full bind, the same as the overload above that
     * passes null.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ((FilterViewHolder) holder).bindFilter((String) filters.get(position), previewBitmap, selectedIndex, listener, payloads);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the list itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_editor_filter, parent, false);
        // missingId always names the view being looked up, so the exception reports the first one
        // absent; for example, a layout without progressLoading fails with R.id.progressLoading.
        int missingId = R.id.ivPreview;
        ImageView ivPreview = (ImageView) ViewBindings.findChildViewById(itemView, R.id.ivPreview);
        if (ivPreview != null) {
            missingId = R.id.preview;
            MaterialCardView preview = (MaterialCardView) ViewBindings.findChildViewById(itemView, R.id.preview);
            if (preview != null) {
                missingId = R.id.progressLoading;
                CircularProgressIndicator progressLoading = (CircularProgressIndicator) ViewBindings.findChildViewById(itemView, R.id.progressLoading);
                if (progressLoading != null) {
                    missingId = R.id.tvFilterTitle;
                    TextView tvFilterTitle = (TextView) ViewBindings.findChildViewById(itemView, R.id.tvFilterTitle);
                    if (tvFilterTitle != null) {
                        // The cast assumes the layout root is a ConstraintLayout; any other root
                        // throws ClassCastException here.
                        ConstraintLayout root = (ConstraintLayout) itemView;
                        ImageItemBinding binding = new ImageItemBinding(root, ivPreview, preview, progressLoading, tvFilterTitle, 2);
                        return new FilterViewHolder(binding);
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Releasing the job and nulling the field means a later bind or onFinished will not
        // release the same thread again.
        FilterViewHolder filterHolder = (FilterViewHolder) holder;
        FilterImageThread previewFilterThread = filterHolder.thread;
        if (previewFilterThread != null) {
            previewFilterThread.release();
            filterHolder.thread = null;
        }
    }

    // Select a filter by name
    public final void selectFilter(String filterName) {
        // Re-renders the highlight of the row that was selected before. The guard skips this when
        // no valid row was selected.
        if (selectedIndex != -1) {
            notifyItemChanged(selectedIndex, "UPDATE_SELECTION");
        }
        // A null name falls back to FILTER_ORIGINAL; an unknown name makes indexOf return -1.
        selectedIndex = filters.indexOf(filterName == null ? "FILTER_ORIGINAL" : filterName);
        // The payload sends the rebind down the payload branch, so only the selected state and
        // click listener change and the thumbnail job is not restarted.
        notifyItemChanged(selectedIndex, "UPDATE_SELECTION");
    }


    /**
     * FilterClickListener calls onAdjustSelected for a tap on the already selected row and
     * onFilterSelected for a tap on any other row.
     */
    public interface FilterListener {
        void onFilterSelected(String filter);

        void onAdjustSelected();
    }

    /**
     * Holds at most one filter job in thread; a new job is only started after the previous one has
     * been released.
     */
    public static final class FilterViewHolder extends RecyclerView.ViewHolder {
        public final ImageItemBinding binding;
        public FilterImageThread thread;
        /**
         * Created once per holder and reused by every job the holder starts, so onFinished always
         * clears whatever job is currently stored in thread.
         */
        public final FilterImageThread.Callback callback = new FilterImageThread.Callback() {
            @Override
            public final void onCompleted(Bitmap bitmap, boolean success) {
                // Skips null and recycled results, because drawing a recycled bitmap throws.
                if (bitmap == null) return;
                if (bitmap.isRecycled()) return;
                ((ImageView) binding.imageView).setImageBitmap(bitmap);
            }

            // Clears the old thumbnail so a reused row does not show another filter's image while
            // the new one is being computed.
            @Override
            public final void onStart() {
                ((ImageView) binding.imageView).setImageBitmap(null);
            }

            @Override
            public final void onFinished() {
                if (thread != null) {
                    thread.release();
                    thread = null;
                }
            }
        };

        public FilterViewHolder(ImageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * A null or empty payload list does a full bind; otherwise only the string payloads listed
         * below are applied, and any other payload is ignored.
         */
        public final void bindFilter(String filterName, Bitmap previewBitmap, int selectedIndex, FilterListener filterListener, List<Object> payloads) {
            if (payloads != null && payloads.size() > 0) {
                Iterator iterator = payloads.iterator();
                while (iterator.hasNext()) {
                    Object payload = iterator.next();
                    if (payload instanceof String) {
                        switch ((String) payload) {
                            case "UPDATE_SELECTION":
                                // The row is highlighted when its current adapter position equals
                                // the selectedIndex passed in.
                                binding.getRoot().setSelected(this.getAdapterPosition() == selectedIndex);
                                break;
                            case "UPDATE_IMAGE":
                                // Releases the running job before it is replaced, so two jobs
                                // never write into the same row.
                                if (thread != null) {
                                    thread.release();
                                }
                                thread = new FilterImageThread(itemView.getContext(), App.executor, App.handler);
                                thread.configure(previewBitmap, filterName, callback);
                                break;
                        }
                    }
                }
            } else {
                // A full bind resets the highlight, the image, the thumbnail job and the label.
                binding.getRoot().setSelected(getAdapterPosition() == selectedIndex);
                ((ImageView) binding.imageView).setImageBitmap(null);
                // The previous job is released before it is replaced, as in the payload branch.
                if (thread != null) thread.release();
                thread = new FilterImageThread(itemView.getContext(), App.executor, App.handler);
                thread.configure(previewBitmap, filterName, callback);
                // A name with no matching case keeps the label text left by the row's previous
                // bind.
                switch (filterName) {
                    case "FILTER_IMAGE":
                        binding.labelText.setText(R.string.filter_image);
                        break;
                    case "FILTER_SUPER":
                        binding.labelText.setText(R.string.filter_super);
                        break;
                    case "FILTER_DOCS":
                        binding.labelText.setText(R.string.filter_docs);
                        break;
                    case "FILTER_BLACK_AND_WHITE2":
                        binding.labelText.setText(R.string.filter_black_white2);
                        break;
                    case "FILTER_BLACK_AND_WHITE":
                        binding.labelText.setText(R.string.filter_black_white);
                        break;
                    case "FILTER_ENHANCE":
                        binding.labelText.setText(R.string.filter_enhance);
                        break;
                    case "FILTER_ENHANCE2":
                        binding.labelText.setText(R.string.filter_enhance2);
                        break;
                    case "FILTER_GRAY":
                        binding.labelText.setText(R.string.filter_gray);
                        break;
                    case "FILTER_INVERT":
                        binding.labelText.setText(R.string.filter_invert);
                        break;
                    case "FILTER_ORIGINAL":
                        binding.labelText.setText(R.string.filter_original);
                        break;
                }
            }
            // Rebuilt on every bind, payload binds included. selectFilter rebinds only the old and
            // new rows, and that is enough, because the listener's outcome only changes for those
            // two rows. Example: with selectedIndex 3, tapping row 3 calls onAdjustSelected, and
            // tapping row 5 calls onFilterSelected("FILTER_ENHANCE2").
            binding.getRoot().setOnClickListener(new FilterClickListener(this, selectedIndex, filterListener, filterName));

        }
    }
}
