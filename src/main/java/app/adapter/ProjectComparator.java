/*
 * Orders PdfProject items by reading the adapter's sortType and sortOrder on every comparison, so
 * a changed setting applies at the next sort. A sortType of 1 compares last-modified time, 2
 * creation date and 3 project size, and any other value compares names ignoring case. A sortOrder
 * of 1 is ascending, and any other value swaps the operands to sort descending.
 */
package app.adapter;

import java.util.Comparator;

import ru.quavilio.imagetopdfconverter.model.PdfProject;

public final class ProjectComparator implements Comparator {
    public final ProjectAdapter adapter;

    public ProjectComparator(ProjectAdapter projectAdapter) {
        this.adapter = projectAdapter;
    }

    @Override
    public final int compare(Object left, Object right) {
        PdfProject leftProject = (PdfProject) left;
        PdfProject rightProject = (PdfProject) right;

        // Both settings are read per call, so they must stay fixed while a sort runs, or
        // comparisons within one sort disagree.
        int sortType = adapter.sortType;

        int sortOrder = adapter.sortOrder;
        int comp;

        if (sortType != 1) {
            if (sortType != 2) {
                if (sortType != 3) {
                    if (sortOrder == 1) {
                        // For example, "apple" against "Banana" gives a negative result, so apple
                        // comes first in ascending order.
                        comp = leftProject.getName().compareToIgnoreCase(rightProject.getName());
                        return comp;
                    }
                    comp = rightProject.getName().compareToIgnoreCase(leftProject.getName());
                    return comp;

                }
                if (sortOrder == 1) {
                    comp = Long.compare(leftProject.getProjectSize(), rightProject.getProjectSize());
                    return comp;
                }

                comp = Long.compare(rightProject.getProjectSize(), leftProject.getProjectSize());
                return comp;

            }

            if (sortOrder == 1) {
                return Long.compare(leftProject.getDateCreated(), rightProject.getDateCreated());
            }

            return Long.compare(rightProject.getDateCreated(), leftProject.getDateCreated());

        }
        if (sortOrder == 1) {
            return Long.compare(leftProject.getLastModified(), rightProject.getLastModified());
        }
        return Long.compare(rightProject.getLastModified(), leftProject.getLastModified());

    }
}
