/*
 * Lists a project's files as cards, each with a name, a 1-based position and a thumbnail, followed
 * by an add-image card while hasAddButton is set. In selection mode each card shows a check mark
 * whose state comes from selectedFiles by file id. sortMode is passed to the row listeners as the
 * reorder flag. A full bind starts a half-screen LoadImageThread for the row, while a payload bind
 * updates only the selection mode, the position or the check mark. Clicks, long clicks and
 * add-card taps all reach ItemActionListener, which must also be a
 * MainActivityPresenter.ItemActionCallback.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.ProjectDetailsItemBinding;
import click.ActionClickListener;
import ru.quavilio.imagetopdfconverter.App;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.model.ProjectFile;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;
import ru.quavilio.imagetopdfconverter.thread.LoadImageThread;
import app.imaging.UiUtils;
import views.ImageEditorBinding;

public final class ProjectDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * selectionMode and sortMode are read when a row binds and baked into new listeners, so a
     * change reaches a row only after it is rebound.
     */
    public boolean selectionMode = false;
    public boolean sortMode = false;
    public boolean hasAddButton = true;
    public List<ProjectFile> files = new ArrayList<>();
    /**
     * Keyed by file id. A file shows as checked only when its value is TRUE, and a missing key
     * shows as unchecked.
     */
    public final HashMap<Long, Boolean> selectedFiles = new HashMap<>();

    public final ItemActionListener listener;

    public interface ItemActionListener {
    }

    public ProjectDetailsAdapter(MainActivityPresenter.ItemActionCallback listener) {
        this.listener = listener;
    }

    /**
     * Returns the number of keys in selectedFiles, whatever Boolean each key holds.
     */
    public int getSelectedCount() {
        return selectedFiles.size();
    }

    /**
     * The add card always sits at index files.size(), so that is the position inserted or removed.
     */
    public void setAddButtonVisible(boolean addButtonVisible) {
        this.hasAddButton = addButtonVisible;
        if (addButtonVisible) {
            notifyItemInserted(files.size());
        } else {
            notifyItemRemoved(files.size());
        }
    }

    /**
     * For example, with 3 files, positions 0 to 2 are file rows of type 0 and position 3 is the
     * add card of type 1. Without the add button, no position reaches 3.
     */
    @Override
    public int getItemViewType(int position) {
        // the slot after the last file holds the add-image card
        return position == files.size() ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 0 builds the add-image card.
        if (viewType == 0) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_project_details_item, parent, false);
            MaterialCardView card = (MaterialCardView) root;
            // missingId always names the view about to be looked up, so the exception reports the
            // first child the layout lacks.
            int missingId = R.id.ivPreview;
            ImageFilterView ivPreview = ViewBindings.findChildViewById(root, R.id.ivPreview);
            if (ivPreview != null) {
                missingId = R.id.ivSelectImage;
                AppCompatImageView ivSelectImage = ViewBindings.findChildViewById(root, R.id.ivSelectImage);
                if (ivSelectImage != null) {
                    missingId = R.id.progressLoading;
                    CircularProgressIndicator progressLoading = ViewBindings.findChildViewById(root, R.id.progressLoading);
                    if (progressLoading != null) {
                        missingId = R.id.selectedImageBg;
                        View selectedImageBg = ViewBindings.findChildViewById(root, R.id.selectedImageBg);
                        if (selectedImageBg != null) {
                            missingId = R.id.tvName;
                            TextView tvName = ViewBindings.findChildViewById(root, R.id.tvName);
                            if (tvName != null) {
                                missingId = R.id.tvPosition;
                                TextView tvPosition = ViewBindings.findChildViewById(root, R.id.tvPosition);
                                if (tvPosition != null) {
                                    final ProjectDetailsItemBinding binding = new ProjectDetailsItemBinding(
                                            card, ivPreview, ivSelectImage, progressLoading,
                                            selectedImageBg, tvName, tvPosition
                                    );
                                    return new FileViewHolder(binding);
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_project_details_add_image, parent, false);
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        MaterialCardView card = (MaterialCardView) root;
        // The same card is passed as both arguments of ImageEditorBinding.
        final ImageEditorBinding binding = new ImageEditorBinding(card, card);
        return new AddImageViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ProjectDetailsAdapter.AddImageViewHolder) {
            // A tap on the add card goes to the listener with action code 1 through
            // ActionClickListener, and this listener is set on every bind.
            AddImageViewHolder holder = (AddImageViewHolder) viewHolder;
            ((MaterialCardView) holder.binding.root).setOnClickListener(new ActionClickListener(listener, 1));
        } else {
            // The position can index files directly because the add card comes after every file
            // row.
            final ProjectFile file = files.get(position);
            ((FileViewHolder) viewHolder).bind(
                    file, selectionMode, sortMode, selectedFiles, listener, null
            );
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List<Object> payloads) {
        if (viewHolder instanceof ProjectDetailsAdapter.AddImageViewHolder) {
            AddImageViewHolder holder = (AddImageViewHolder) viewHolder;
            ((MaterialCardView) holder.binding.root).setOnClickListener(new ActionClickListener(listener, 1));
        } else {
            final ProjectFile file = files.get(position);
            ((FileViewHolder) viewHolder).bind(
                    file, selectionMode, sortMode, selectedFiles, listener, payloads
            );
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Only file rows own a loader, so the add card has nothing to release.
        if (holder instanceof FileViewHolder) {
            FileViewHolder fileViewHolder = (FileViewHolder) holder;
            if (fileViewHolder.imageThread != null) {
                fileViewHolder.imageThread.release();
                fileViewHolder.imageThread = null;
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 files with the add button give 4 rows, and without it 3 rows.
        return hasAddButton ? files.size() + 1 : files.size();
    }

    public static final class AddImageViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        public final ImageEditorBinding binding;

        public AddImageViewHolder(ImageEditorBinding binding) {
            super((MaterialCardView) binding.root);
            this.binding = binding;
        }
    }

    public static final class FileViewHolder extends RecyclerView.ViewHolder {
        public final ProjectDetailsItemBinding binding;
        public LoadImageThread imageThread;

        /**
         * Unlike the other adapters' loaders, onStart keeps the preview visible while the spinner
         * shows.
         */
        public final LoadImageThread.Callback imageCallback = new LoadImageThread.Callback() {
            @Override
            public void onStart() {
                binding.progressIndicator.setVisibility(View.VISIBLE);
                binding.preview.setVisibility(View.VISIBLE);
                binding.preview.setImageBitmap(null);
            }

            @Override
            public void onLoaded(Bitmap resultBitmap) {
                binding.progressIndicator.setVisibility(View.GONE);
                // A null or recycled bitmap leaves the preview empty but visible.
                if (resultBitmap != null && !resultBitmap.isRecycled()) {
                    binding.preview.setImageBitmap(resultBitmap);
                }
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
                // On error, the spinner and the preview are both hidden, so the card shows only
                // its name and position.
                binding.progressIndicator.setVisibility(View.GONE);
                binding.preview.setVisibility(View.GONE);
            }
        };

        public FileViewHolder(ProjectDetailsItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        public void bind(ProjectFile file, boolean selectionMode, boolean reorderable, HashMap<Long, Boolean> selectedMap, ItemActionListener listener, List<Object> payloads) {
            // Payloads arrive from notifyItemChanged calls that pass a payload. Each named string
            // updates one part of the row, and the image is not reloaded.
            if (payloads != null && payloads.size() > 0) {
                for (Object payload : payloads) {
                    if (payload instanceof String) {
                        // Non-string payloads and unknown strings fall through and are ignored.
                        switch ((String) payload) {
                            case "UPDATE_SELECTION_MODE":
                                setSelectionMode(selectionMode);
                                break;
                            case "UPDATE_POSITION":
                                binding.tvPosition.setText(String.valueOf(getAdapterPosition() + 1));
                                break;
                            case "UPDATE_SELECTION":
                                // Boolean.TRUE.equals turns both a missing key and a FALSE value
                                // into unchecked.
                                binding.ivSelectImage.setSelected(Boolean.TRUE.equals(selectedMap.get(file.getId())));
                                break;
                        }
                    }
                }
            } else {
                // A full bind sets the mode, the check mark, the texts and the image all at once,
                // so a reused row carries nothing over from its last file.
                setSelectionMode(selectionMode);

                binding.ivSelectImage.setSelected(Boolean.TRUE.equals(selectedMap.get(file.getId())));

                binding.tvPosition.setText(String.valueOf(getAdapterPosition() + 1));
                binding.tvName.setText(file.getFileName());

                // Clears the old bitmap so a reused card doesn't show the previous file's image
                // while the new one loads.
                binding.preview.setImageBitmap(null);

                // The previous loader is released before it is replaced.
                if (imageThread != null) imageThread.release();
                imageThread = new LoadImageThread(
                        itemView.getContext(),
                        App.executor, App.handler
                );
                // Asks for half the screen in each dimension. For example, a 720x1600 screen
                // requests 360x800.
                imageThread.loadFromPath(
                        file.getPath(), null, 0,
                        UiUtils.getScreenWidth() / 2, UiUtils.getScreenHeight() / 2,
                        imageCallback
                );
            }

            // Both listeners are rebuilt on every bind, full or partial, so they hold the current
            // selectionMode, sortMode and file. The long press acts only when both modes are off.
            binding.root.setOnLongClickListener(new ItemLongClickListener(
                    selectionMode, reorderable, listener, file
            ));
            binding.root.setOnClickListener(new ProjectItemClickListener(
                    this, selectionMode, listener, file, reorderable
            ));
        }

        public void setSelectionMode(boolean selectionMode) {
            // The background and the check mark are shown or hidden together. GONE outside
            // selection mode means they take no space.
            binding.selectedImageBg.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
            binding.ivSelectImage.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        }
    }
}
