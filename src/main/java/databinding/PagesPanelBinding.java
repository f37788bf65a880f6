/*
 * Gives typed access to a LinearLayout root and the single RecyclerView under R.id.pagesList; bind
 * returns the binding or throws, naming that id.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Thumbnails of the PDF editor's pages.
 */
public final class PagesPanelBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * The only child this binding checks; other views inside the panel are not reachable through
     * it.
     */
    public final RecyclerView pagesList;

    public PagesPanelBinding(LinearLayout root, RecyclerView pagesList) {
        this.root = root;
        this.pagesList = pagesList;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_pages_panel under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static PagesPanelBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.pagesList;
            RecyclerView pagesList = ViewBindings.findChildViewById(rootView, id);
            if (pagesList == null) {
                break missingId;
            }
            // Casts the root to LinearLayout, which throws ClassCastException for any other root
            // type.
            return new PagesPanelBinding((LinearLayout) rootView, pagesList);
        }
        // With a single lookup, id can only be R.id.pagesList here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
