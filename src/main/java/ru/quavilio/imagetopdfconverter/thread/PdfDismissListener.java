/*
 * When the dialog is dismissed, clears the GeneratePdfThread's progressDialog field so the thread
 * stops holding the closed dialog.
 */
package ru.quavilio.imagetopdfconverter.thread;

import android.content.DialogInterface;

public final class PdfDismissListener implements DialogInterface.OnDismissListener {
	public final GeneratePdfThread thread;

	public PdfDismissListener(GeneratePdfThread thread) {
		this.thread = thread;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		this.thread.progressDialog = null;
	}
}
