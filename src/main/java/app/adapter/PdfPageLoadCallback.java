/*
 * Ties a page-preview load to the PdfPageViewHolder it was started for, kept in holder.
 */
package app.adapter;

import ru.quavilio.imagetopdfconverter.thread.LoadPdfPagePreviewThread;

public final class PdfPageLoadCallback implements LoadPdfPagePreviewThread.Callback {
    public final PdfViewerAdapter.PdfPageViewHolder holder;

    public PdfPageLoadCallback(PdfViewerAdapter.PdfPageViewHolder holder) {
        this.holder = holder;
    }
}
