/*
 * Binds the sort panel's views: four criterion rows, two order labels and the apply button. bind
 * looks each one up under the given root in a fixed order, stopping at the first that is absent
 * and throwing with its resource name. If all are present it wraps them with the root cast to
 * LinearLayout. The constructor can also be called directly with views found elsewhere.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Sort panel of the projects list and of a project's pages: sort by name, last change,
 * creation or size, in ascending or descending order, then apply.
 */
public final class SortPanelBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout sortByName;
    public final LinearLayout sortByDate;
    public final LinearLayout sortByCreated;
    public final LinearLayout sortBySize;
    public final TextView sortAscending;
    public final TextView sortDescending;
    public final TextView applyButton;

    /**
     * The four LinearLayout and three TextView parameters must come in field order; two of the
     * same type swapped would compile but bind the wrong views.
     */
    public SortPanelBinding(LinearLayout root,
            LinearLayout sortByName,
            LinearLayout sortByDate,
            LinearLayout sortByCreated,
            LinearLayout sortBySize,
            TextView sortAscending,
            TextView sortDescending,
            TextView applyButton) {
        this.root = root;
        this.sortByName = sortByName;
        this.sortByDate = sortByDate;
        this.sortByCreated = sortByCreated;
        this.sortBySize = sortBySize;
        this.sortAscending = sortAscending;
        this.sortDescending = sortDescending;
        this.applyButton = applyButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_sort_panel under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static SortPanelBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to the id just tried, so
        // only the first missing view is reported; for example, if sortByDate and applyButton are
        // both absent, the message names sortByDate and the later lookups never run.
        missingId: {
            // id is reassigned before every lookup for that reason; reusing one variable keeps the
            // failure path to a single statement after the block.
            id = R.id.sortByName;
            LinearLayout sortByName = ViewBindings.findChildViewById(rootView, id);
            if (sortByName == null) {
                break missingId;
            }
            id = R.id.sortByDate;
            LinearLayout sortByDate = ViewBindings.findChildViewById(rootView, id);
            if (sortByDate == null) {
                break missingId;
            }
            id = R.id.sortByCreated;
            LinearLayout sortByCreated = ViewBindings.findChildViewById(rootView, id);
            if (sortByCreated == null) {
                break missingId;
            }
            id = R.id.sortBySize;
            LinearLayout sortBySize = ViewBindings.findChildViewById(rootView, id);
            if (sortBySize == null) {
                break missingId;
            }
            id = R.id.sortAscending;
            TextView sortAscending = ViewBindings.findChildViewById(rootView, id);
            if (sortAscending == null) {
                break missingId;
            }
            id = R.id.sortDescending;
            TextView sortDescending = ViewBindings.findChildViewById(rootView, id);
            if (sortDescending == null) {
                break missingId;
            }
            id = R.id.applyButton;
            TextView applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }
            // Reached only when all seven lookups succeeded; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new SortPanelBinding((LinearLayout) rootView,
                    sortByName,
                    sortByDate,
                    sortByCreated,
                    sortBySize,
                    sortAscending,
                    sortDescending,
                    applyButton);
        }
        // Only the break reaches here, so id is the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
