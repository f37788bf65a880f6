/*
 * Runs on the handler after an image-copy job. Kind 0 hands the failure to the thread's onFailed.
 * Any other kind casts the thread to CreateImageEditorFilesThread and then either shows a toast
 * saying no images were copied, or opens the editor with the copied files.
 */
package ru.quavilio.imagetopdfconverter.thread;

import android.widget.Toast;

import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.CopyImagesCallback;

/**
 * Kind 0 reports a failed job. Every other kind needs a CreateImageEditorFilesThread.
 */
public final class CopyToastRunnable implements Runnable {
	public final int kind;
	public final AbstractThread thread;

	public CopyToastRunnable(AbstractThread thread, int kind) {
		this.kind = kind;
		this.thread = thread;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
				this.thread.onFailed();
				return;
			default:
				// With no listener nothing happens. Nothing happens either while the presenter has
				// no attached view, because the toast needs the view's app context.
				if (((CreateImageEditorFilesThread) this.thread).listener != null) {
					CreateImageEditorFilesThread filesThread = (CreateImageEditorFilesThread) this.thread;
					CopyImagesCallback callback = (CopyImagesCallback) filesThread.listener;
					if (callback.presenter.isViewAttached()) {
						if (filesThread.mFiles.size() == 0) {
							Toast.makeText(callback.presenter.view.getAppContext(),
									R.string.err_no_copied_images, Toast.LENGTH_SHORT).show();
						} else {
							MainActivityPresenter.openEditorWithFiles(callback.presenter, filesThread.mFiles);
						}
					}
				}
		}
	}
}
