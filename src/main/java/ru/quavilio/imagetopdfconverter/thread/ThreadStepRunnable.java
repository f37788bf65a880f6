package ru.quavilio.imagetopdfconverter.thread;

import app.binding.EditorBinding;

import config.AppConfig;

import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.CreatePdfCallback;

/**
 * Kind 0 finishes any AbstractThread. Kind 1 needs a CreateRalvaLorFilesThread, and other kinds
 * need a GeneratePdfThread.
 */
public final class ThreadStepRunnable implements Runnable {
	public final int kind;
	public final AbstractThread thread;

	public ThreadStepRunnable(AbstractThread thread, int kind) {
		this.kind = kind;
		this.thread = thread;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
				this.thread.onFinished();
				return;
			case 1:
				if (((CreateRalvaLorFilesThread) this.thread).listener != null) {
					CreateRalvaLorFilesThread filesThread = (CreateRalvaLorFilesThread) this.thread;
					int position = filesThread.position;
					CreatePdfCallback callback = (CreatePdfCallback) filesThread.listener;
					if (callback.presenter.isViewAttached()) {
						callback.presenter.view.hideProgress();
						// New files are appended to the existing list rather than replacing it.
						callback.presenter.ralvaLorFiles.addAll(filesThread.mFiles);
						MainActivityPresenter presenter = callback.presenter;
						if (presenter.isViewAttached()) {
							presenter.switchScreen(10);
						}
						presenter.switchEditorMode(0);
						// Both adapters hold the presenter's own list object, so later changes to
						// ralvaLorFiles need only a notify.
						presenter.ralvaLorAdapter.files = presenter.ralvaLorFiles;
						presenter.ralvaLorAdapter.notifyDataSetChanged();
						presenter.ralvaLorPreviewAdapter.files = presenter.ralvaLorFiles;
						presenter.ralvaLorPreviewAdapter.notifyDataSetChanged();
						presenter.view.scrollToPage(position, false);
						presenter.selectEditorFile(position);
						presenter.onPageChanged(position);
						// The tip is shown only while the PDF editor hint is on and no dialog, menu or
						// popup is open.
						if (presenter.isViewAttached() && AppConfig.getInstance().showRalvaLorHint
								&& !presenter.view.isConfirmDialogShown()
								&& !presenter.view.isExitDialogShown()
								&& !presenter.view.isInfoPanelVisible()) {
							presenter.view.showEditorHint();
						}
					}
				}
				return;
			default:
				EditorBinding binding = ((GeneratePdfThread) this.thread).binding;
				// With a null binding the status text is left unchanged.
				if (binding != null) {
					binding.title.setText(R.string.saving);
				}
		}
	}
}
