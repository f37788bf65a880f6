/*
 * Handler task that delivers job results to the presenter, with the case chosen by kind: a thread
 * start, an applied text edit, an applied paint edit, or a finished image load that refills the
 * project adapter. The text and paint cases close their tool, return the editor to mode 0, mark
 * the pages as changed and redraw the file's row in both page adapters.
 */
package ru.quavilio.imagetopdfconverter.thread;

import java.util.ArrayList;

import app.adapter.PresenterCallback;

import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.ImageListCallback;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.TextApplyCallback;

/**
 * Callbacks chosen by kind. Kind 0 needs an AbstractThread, kind 1 an ApplyRalvaLorTextThread,
 * kind 2 an ApplyRalvaLorPaintThread, and any other kind a ThreadState.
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
				((AbstractThread) this.target).onStarted();
				return;
			case 1: {
				ApplyRalvaLorTextThread textThread = (ApplyRalvaLorTextThread) this.target;
				if (textThread.listener != null) {
					RalvaLorFile file = textThread.file;
					TextApplyCallback callback = (TextApplyCallback) textThread.listener;
					callback.presenter.closeTextTool();
					callback.presenter.switchEditorMode(0);
					MainActivityPresenter presenter = callback.presenter;
					presenter.pagesChanged = true;
					// Unlike the paint case, the text case also writes the file back into its slot
					// with set.
					if (presenter.ralvaLorFiles.contains(file)) {
						int indexOf = presenter.ralvaLorFiles.indexOf(file);
						presenter.ralvaLorFiles.set(indexOf, file);
						presenter.ralvaLorAdapter.notifyItemChanged(indexOf);
						presenter.ralvaLorPreviewAdapter.notifyItemChanged(indexOf);
					}
					presenter.showRalvaLorFileName();
				}
				return;
			}
			case 2: {
				// The paint result, handled like the text result above.
				ApplyRalvaLorPaintThread paintThread = (ApplyRalvaLorPaintThread) this.target;
				if (paintThread.callback != null) {
					MainActivityPresenter presenter = ((MainActivityPresenter.ApplyPaintCallback) paintThread.callback).presenter;
					presenter.closePaintTool();
					presenter.switchEditorMode(0);
					presenter.pagesChanged = true;
					// Here the list entry is left as it is. Its position is only looked up so both
					// adapters can be notified.
					if (presenter.ralvaLorFiles.contains(paintThread.file)) {
						int indexOf = presenter.ralvaLorFiles.indexOf(paintThread.file);
						presenter.ralvaLorAdapter.notifyItemChanged(indexOf);
						presenter.ralvaLorPreviewAdapter.notifyItemChanged(indexOf);
					}
					presenter.showRalvaLorFileName();
				}
				return;
			}
			default: {
				ThreadState state = (ThreadState) this.target;

				// With no listener the loaded images are discarded and the loading indicator stays
				// as it is.
				if (state.listener != null) {
					ArrayList newImages = state.newImages;
					PresenterCallback callback = (PresenterCallback) state.listener;
					// The adapter's projects are replaced, not merged. They are sorted after the
					// new ones are in and before the notify.
					callback.adapter.projects.clear();
					callback.adapter.projects.addAll(newImages);
					callback.adapter.sortProjects();
					callback.adapter.notifyDataSetChanged();
					ImageListCallback imageCallback = (ImageListCallback) callback.adapter.listener;
					// The loading indicator is hidden only while a view is attached.
					if (imageCallback.presenter.isViewAttached()) {
						imageCallback.presenter.view.hideImageLoading();
					}
				}
			}
		}
	}
}
