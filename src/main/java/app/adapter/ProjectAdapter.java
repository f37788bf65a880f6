/*
 * Lists PdfProject rows, each showing a title, raw date, size and a thumbnail that LoadImageThread
 * loads from the project's preview file at an eighth of the screen size. Selection is kept in
 * selectedIds by project id and shown according to selectionMode. The "UPDATE_SELECTION" and
 * "UPDATE_SELECTION_MODE" payloads refresh only those parts of a row, and each bind rebuilds the
 * row's click listeners with the current mode. Sort settings are read from AppConfig once, at
 * construction, and sortProjects sorts with a ProjectComparator built from this adapter.
 * removeProject and updateProject keep projects and selectedProjects in step and notify the
 * changed position.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.binding.ProjectItemBinding;
import config.AppConfig;
import ru.quavilio.imagetopdfconverter.App;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.model.ProjectFile;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.ImageListCallback;
import ru.quavilio.imagetopdfconverter.thread.LoadImageThread;
import ru.quavilio.imagetopdfconverter.thread.ThreadState;
import app.imaging.UiUtils;
import androidx.viewbinding.ViewBindings;

public final class ProjectAdapter extends RecyclerView.Adapter {
    /**
     * Read at each bind and captured by the click listeners, so after it changes, rows need a
     * rebind (for example the "UPDATE_SELECTION_MODE" payload) to update both the UI and their
     * listeners.
     */
    public boolean selectionMode = false;
    public final ProjectListener listener;
    /**
     * Keyed by project id; only a stored TRUE counts as selected, and an absent key or FALSE shows
     * as unselected.
     */
    public final HashMap<Long, Boolean> selectedIds = new HashMap<>();
    /**
     * Holds PdfProject items in display order; a row's position is its index here.
     */
    public final ArrayList projects = new ArrayList();
    /**
     * A separate list from selectedIds; removeProject drops entries from it and updateProject
     * replaces them.
     */
    public final ArrayList selectedProjects = new ArrayList<>();
    public int sortType;
    public int sortOrder;

    public ThreadState previewThread = null;

    public ProjectAdapter(ImageListCallback imageListCallback) {
        listener = imageListCallback;
        // Both values are copied once when the adapter is created; the comparator made in
        // sortProjects is given this adapter.
        sortType = AppConfig.getInstance().getInt(2, "PREF_PROJECT_FILES_SORT_TYPE");
        sortOrder = AppConfig.getInstance().getInt(0, "PREF_PROJECT_FILES_SORT_ORDER");

    }

    @Override
    public final int getItemCount() {
        return projects.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ProjectViewHolder) holder).bindProject((PdfProject) projects.get(position), selectionMode, selectedIds, listener, null);
    }

    /**
     * An empty payload list makes bindProject do a full bind, the same as the overload above.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ((ProjectViewHolder) holder).bindProject((PdfProject) projects.get(position), selectionMode, selectedIds, listener, payloads);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_pdf_project, parent, false);
        // missingId tracks the view currently being looked up, so the exception names the first
        // one that is absent; for example, a layout without ivShare fails with R.id.ivShare.
        int missingId = R.id.fileButtons;
        FrameLayout fileButtons = (FrameLayout) ViewBindings.findChildViewById(itemView, R.id.fileButtons);
        if (fileButtons != null) {
            missingId = R.id.icon;
            MaterialCardView icon = (MaterialCardView) ViewBindings.findChildViewById(itemView, R.id.icon);
            if (icon != null) {
                missingId = R.id.ivIcon;
                ImageFilterView ivIcon = (ImageFilterView) ViewBindings.findChildViewById(itemView, R.id.ivIcon);
                if (ivIcon != null) {
                    missingId = R.id.ivMenu;
                    AppCompatImageView ivMenu = (AppCompatImageView) ViewBindings.findChildViewById(itemView, R.id.ivMenu);
                    if (ivMenu != null) {
                        missingId = R.id.ivSelected;
                        AppCompatImageView ivSelected = (AppCompatImageView) ViewBindings.findChildViewById(itemView, R.id.ivSelected);
                        if (ivSelected != null) {
                            missingId = R.id.ivShare;
                            AppCompatImageView ivShare = (AppCompatImageView) ViewBindings.findChildViewById(itemView, R.id.ivShare);
                            if (ivShare != null) {
                                missingId = R.id.menuButtons;
                                LinearLayout menuButtons = (LinearLayout) ViewBindings.findChildViewById(itemView, R.id.menuButtons);
                                if (menuButtons != null) {
                                    missingId = R.id.tvFileDate;
                                    TextView tvFileDate = (TextView) ViewBindings.findChildViewById(itemView, R.id.tvFileDate);
                                    if (tvFileDate != null) {
                                        missingId = R.id.tvFileSize;
                                        TextView tvFileSize = (TextView) ViewBindings.findChildViewById(itemView, R.id.tvFileSize);
                                        if (tvFileSize != null) {
                                            missingId = R.id.tvFileTitle;
                                            TextView tvFileTitle = (TextView) ViewBindings.findChildViewById(itemView, R.id.tvFileTitle);
                                            if (tvFileTitle != null) {
                                                // The cast requires the layout root to be a
                                                // MaterialCardView; ProjectViewHolder casts root the
                                                // same way.
                                                MaterialCardView root = (MaterialCardView) itemView;
                                                ProjectItemBinding binding = new ProjectItemBinding(root, fileButtons, icon, ivIcon, ivMenu, ivSelected,
                                                        ivShare, menuButtons, tvFileDate, tvFileSize, tvFileTitle);
                                                return new ProjectViewHolder(binding);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }


    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Releases any thumbnail load still attached to the holder before it is reused, and nulls
        // the field so onFinished will not release it again.
        ProjectViewHolder projectHolder = (ProjectViewHolder) holder;
        LoadImageThread loadImageThread = projectHolder.thread;
        if (loadImageThread != null) {
            loadImageThread.release();
            projectHolder.thread = null;
        }
    }

    /**
     * Declares no methods; every click listener casts it to
     * MainActivityPresenter.ImageListCallback, so the listener passed in must be of that type.
     */
    public interface ProjectListener {
    }


    /**
     * Keeps at most one thumbnail load in thread; a bind releases the old load before it starts
     * another.
     */
    public static final class ProjectViewHolder extends RecyclerView.ViewHolder {
        public final ProjectItemBinding binding;
        public LoadImageThread thread;
        /**
         * One instance per holder, shared by every load the holder starts.
         */
        public final LoadImageThread.Callback callback = new LoadImageThread.Callback() {
            @Override
            public final void onLoaded(Bitmap bitmap) {
                // Null or recycled bitmaps are skipped, because drawing a recycled bitmap throws.
                if (bitmap != null && !bitmap.isRecycled()) {
                    ((ImageFilterView) binding.ivIcon).setImageBitmap(bitmap);
                }
            }

            // Undoes an earlier onError's INVISIBLE and clears any thumbnail a reused row still
            // shows.
            @Override
            public final void onStart() {
                ((ImageFilterView) binding.ivIcon).setVisibility(View.VISIBLE);
                ((ImageFilterView) binding.ivIcon).setImageBitmap(null);
            }

            // Hides the icon when the load fails, instead of leaving an empty or stale image.
            @Override
            public final void onError() {
                ((ImageFilterView) binding.ivIcon).setVisibility(View.INVISIBLE);
            }

            // Releases the finished load and clears the field, so the next bind does not release
            // it again.
            @Override
            public final void onFinished() {
                if (thread != null) {
                    thread.release();
                    thread = null;
                }
            }
        };


        public ProjectViewHolder(ProjectItemBinding itemBinding) {
            super((MaterialCardView) itemBinding.root);
            this.binding = itemBinding;
        }

        /**
         * Listeners are recreated on every bind, payload binds included, so they always hold the
         * current selectionMode.
         */
        public final void bindProject(
                PdfProject project,
                boolean selectionMode,
                HashMap<Long, Boolean> selectedMap,
                ProjectListener listener,
                List<Object> payloads
        ) {
            // Payload binds touch only the selection views; the title, size and thumbnail stay as
            // they are.
            if (payloads != null && payloads.size() > 0) {
                Iterator iterator = payloads.iterator();
                while (iterator.hasNext()) {
                    Object payload = iterator.next();
                    if (payload instanceof String) {
                        switch ((String) payload) {
                            case "UPDATE_SELECTION":
                                ((AppCompatImageView) binding.ivSelected).setSelected(Boolean.TRUE.equals(selectedMap.get(project.getId())));
                                break;
                            case "UPDATE_SELECTION_MODE":
                                // INVISIBLE keeps the space of the file buttons so the row layout
                                // does not shift; the checkmark is GONE outside selection mode.
                                binding.fileButtons.setVisibility(selectionMode ? View.INVISIBLE : View.VISIBLE);
                                ((AppCompatImageView) binding.ivSelected).setVisibility(selectionMode ? View.VISIBLE : View.GONE);
                                break;
                        }
                    }
                }
            } else {

                // A full bind applies selection mode and the checked state first, then fills the
                // text fields and the thumbnail.
                binding.fileButtons.setVisibility(!selectionMode ? View.VISIBLE : View.INVISIBLE);
                ((AppCompatImageView) binding.ivSelected).setVisibility(!selectionMode ? View.GONE : View.VISIBLE);
                ((AppCompatImageView) binding.ivSelected).setSelected(Boolean.TRUE.equals(selectedMap.get(project.getId())));

                binding.tvFileTitle.setText(project.getName());
                // The date value is turned straight into a string, with no formatting.
                binding.tvFileDate.setText(String.valueOf(project.getLastModifiedDate()));
                binding.tvFileSize.setText(project.getProjectSizeString());

                // May be null; the check below decides whether a load starts.
                ProjectFile preview = project.getPreview();
                // The previous load is released first, so it cannot land in the rebound row.
                if (thread != null) thread.release();
                // A project without a preview starts no load, and ivIcon is cleared of the
                // thumbnail a reused row may still show.
                if (preview != null) {
                    // Both size limits are a screen dimension divided by 8; for example, a 1080 by
                    // 2400 screen asks for 135 by 300.
                    thread = new LoadImageThread(itemView.getContext(), App.executor, App.handler);
                    thread.loadFromPath(
                            preview.getPath(),
                            null,
                            0,
                            UiUtils.getScreenWidth() / 8,
                            UiUtils.getScreenHeight() / 8,
                            callback
                    );
                } else {
                    ((ImageFilterView) binding.ivIcon).setImageBitmap(null);
                }
            }

            ((MaterialCardView) binding.root).setOnLongClickListener(new ProjectLongClickListener(selectionMode, listener, project));
            ((MaterialCardView) binding.root).setOnClickListener(new ProjectClickListener(this, selectionMode, listener, project));
            ((AppCompatImageView) binding.ivMenu).setOnClickListener(new ProjectSelectClickListener(selectionMode, listener, project));
            ((AppCompatImageView) binding.ivShare).setOnClickListener(new ProjectOpenClickListener(selectionMode, listener, project));
        }
    }


    /**
     * Clears the project from selectedProjects even if it is not in the list. The index is taken
     * before the removal, because notifyItemRemoved needs the old position.
     */
    public final void removeProject(PdfProject pdfProject) {
        selectedProjects.remove(pdfProject);
        if (!projects.contains(pdfProject)) return;

        int index = projects.indexOf(pdfProject);
        projects.remove(pdfProject);
        notifyItemRemoved(index);
    }

    /**
     * contains and indexOf compare by equals, so the stored element that equals pdfProject is
     * replaced with the given instance in both lists. notifyItemChanged has no payload, so the row
     * is fully rebound and its thumbnail reloaded.
     */
    public final void updateProject(PdfProject pdfProject) {
        if (selectedProjects.contains(pdfProject)) {
            int index = selectedProjects.indexOf(pdfProject);
            selectedProjects.set(index, pdfProject);
        }

        if (!projects.contains(pdfProject)) return;

        int pos = projects.indexOf(pdfProject);
        projects.set(pos, pdfProject);
        notifyItemChanged(pos);
    }

    /**
     * Sorts the list in place and sends no notification, so the caller must refresh the list
     * afterwards.
     */
    public final void sortProjects() {
        Collections.sort(projects, new ProjectComparator(this));
    }

}
