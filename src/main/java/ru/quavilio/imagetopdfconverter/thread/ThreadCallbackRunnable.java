package ru.quavilio.imagetopdfconverter.thread;

import java.util.ArrayList;

import app.adapter.PresenterCallback;

import app.pdf.ui.MainActivityView;

import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.ImageListCallback;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.TextApplyCallback;

/**
 * Callbacks chosen by kind. Kind 0 needs an AbstractThread, kind 1 an ApplyRalvaLorTextThread,
 * and any other kind a ThreadState.
 */
public final class ThreadCallbackRunnable implements Runnable {
	public final int kind;
	public final Object target;

	public ThreadCallbackRunnable(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
				((AbstractThread) this.target).onFailed();
				return;
			case 1: {
				ApplyRalvaLorTextThread pt = (ApplyRalvaLorTextThread) this.target;
				// With the listener cleared, the text result is dropped.
				if (pt.listener != null) {
					RalvaLorFile file = pt.file;
					TextApplyCallback callback = (TextApplyCallback) pt.listener;
					callback.presenter.closeTextMode();
					callback.presenter.setEditorTool(0);
					MainActivityPresenter presenter = callback.presenter;
					presenter.editorChanged = true;
					if (presenter.ralvaLorFiles.contains(file)) {
						int indexOf = presenter.ralvaLorFiles.indexOf(file);
						presenter.ralvaLorFiles.set(indexOf, file);
						presenter.ralvaLorAdapter.notifyItemChanged(indexOf);
						presenter.previewAdapter.notifyItemChanged(indexOf);
					}
					presenter.refreshEditor();
				}
				return;
			}
			default: {
				ThreadState ts = (ThreadState) this.target;

				if (ts.listener != null) {
					ArrayList newImages = ts.newImages;
					PresenterCallback callback = (PresenterCallback) ts.listener;
					// The adapter's images are replaced, not merged. prepareItems runs after the
					// new images are in and before the notify.
					callback.adapter.images.clear();
					callback.adapter.images.addAll(newImages);
					callback.adapter.prepareItems();
					callback.adapter.notifyDataSetChanged();
					ImageListCallback imageCallback = (ImageListCallback) callback.adapter.listener;
					if (imageCallback.presenter.isViewAttached()) {
						((MainActivityView) imageCallback.presenter.view).hideImageLoading();
					}
				}
			}
		}
	}
}
