package app.adapter;

import java.util.Comparator;

import ru.quavilio.imagetopdfconverter.model.PdfProject;

/**
 * Orders projects by the adapter's current sortType and sortOrder, which are read on every call.
 */
public final class ProjectComparator implements Comparator {
    public final ProjectAdapter presenter;

    public ProjectComparator(ProjectAdapter projectAdapter) {
        this.presenter = projectAdapter;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        ProjectAdapter projectAdapter = this.presenter;
        PdfProject pdfProject = (PdfProject) obj;
        PdfProject pdfProject2 = (PdfProject) obj2;

        int sortType = projectAdapter.sortType;

        int sortOrder = projectAdapter.sortOrder;
        int comp;

        // sortType 1 sorts by last modified, 2 by creation date, 3 by size, and any other value by
        // name.
        if (sortType != 1) {
            if (sortType != 2) {
                if (sortType != 3) {
                    // sortOrder 1 is ascending and any other value is descending; with sizes 10
                    // and 20, order 1 puts 10 first.
                    if (sortOrder == 1) {
                        // Names compare case-insensitively, so "a" and "A" count as equal.
                        comp = pdfProject.getName().compareToIgnoreCase(pdfProject2.getName());
                        return comp;
                    }
                    comp = pdfProject2.getName().compareToIgnoreCase(pdfProject.getName());
                    return comp;

                }
                if (sortOrder == 1) {
                    comp = Long.compare(pdfProject.getProjectSize(), pdfProject2.getProjectSize());
                    return comp;
                }

                comp = Long.compare(pdfProject2.getProjectSize(), pdfProject.getProjectSize());
                return comp;

            }

            if (sortOrder == 1) {
                return Long.compare(pdfProject.getDateCreated(), pdfProject2.getDateCreated());
            }

            return Long.compare(pdfProject2.getDateCreated(), pdfProject.getDateCreated());

        }
        if (sortOrder == 1) {
            return Long.compare(pdfProject.getLastModified(), pdfProject2.getLastModified());
        }
        return Long.compare(pdfProject2.getLastModified(), pdfProject.getLastModified());

    }
}
