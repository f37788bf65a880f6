/*
 * Wraps the folders panel: a LinearLayout root and the RecyclerView that bind() finds under it.
 * bind() throws naming foldersList when that list is absent.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Panel listing the image folders.
 */
public final class FoldersPanelBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView foldersList;

    public FoldersPanelBinding(LinearLayout root, RecyclerView foldersList) {
        this.root = root;
        this.foldersList = foldersList;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_folders_panel under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static FoldersPanelBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.foldersList;
            // findChildViewById does not match rootView itself, so the RecyclerView must sit below
            // the root, not be the root.
            RecyclerView foldersList = ViewBindings.findChildViewById(rootView, id);
            if (foldersList == null) {
                break missingId;
            }
            // The cast requires a LinearLayout root; any other root throws ClassCastException.
            return new FoldersPanelBinding((LinearLayout) rootView, foldersList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
