package ru.quavilio.imagetopdfconverter.thread;

import app.adapter.PresenterCallback;

import app.imaging.StoragePermissions;

import app.pdf.ui.MainActivityView;

import ru.quavilio.imagetopdfconverter.model.Image;
import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.ImageListCallback;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.RotateApplyCallback;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.CropCallback;

/**
 * Runs a step chosen by kind. The target must have the type that kind casts to, or run throws
 * ClassCastException.
 */
public final class ThreadActionRunnable implements Runnable {
	public final int kind;
	public final Object target;

	public ThreadActionRunnable(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				AbstractThread st = (AbstractThread) this.target;
				// Order matters here. The kind-0 callback (onStarted) is queued before the work and
				// onFinished after it. processImage itself runs on the current thread.
				st.handler.post(new ThreadCallbackRunnable(st, 0));
				st.processImage();
				st.handler.post(new ThreadStepRunnable(st, 0));
				return;
			}
			case 1: {
				ApplyRalvaLorRotateThread at = (ApplyRalvaLorRotateThread) this.target;
				if (at.listener != null) {
					RalvaLorFile file = at.file;
					RotateApplyCallback callback = (RotateApplyCallback) at.listener;
					callback.presenter.closeRotateTool();
					callback.presenter.switchEditorMode(0);
					MainActivityPresenter presenter = callback.presenter;
					presenter.pagesChanged = true;
					// Only the first equal entry is refreshed. A file that is no longer in the
					// list is skipped, but the editor is still refreshed.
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
				CropPhotosThread ct = (CropPhotosThread) this.target;
				if (ct.callback != null) {
					CropCallback cb = (CropCallback) ct.callback;
					cb.presenter.cropImageAdapter.clearItems();
					cb.presenter.closeCamera();
					MainActivityPresenter presenter = cb.presenter;
					if (presenter.isViewAttached()) {
						// The screen switch happens only while a view is attached. The cropped
						// images are still added without one.
						presenter.switchScreen(1);
					}
					for (Image image : ct.croppedPhotos) {
						MainActivityPresenter.addImage(cb.presenter, image, true);
						cb.presenter.selectImage(image);
					}

					if (cb.presenter.imagesNeedReload) {

						if (StoragePermissions.ensureImagesPermission(cb.presenter
								.view
								.getHostActivity())) {
							cb.presenter.loadImages();
						}

						// The flag is cleared whether or not the permission check passes, so the
						// reload is tried once per set flag.
						cb.presenter.imagesNeedReload = false;
					}
				}
				return;
			}
			default: {
				ThreadState state = (ThreadState) this.target;
				if (state.listener != null) {
					ImageListCallback callback = (ImageListCallback) ((PresenterCallback) state.listener).adapter.listener;
					if (callback.presenter.isViewAttached()) {
						((MainActivityView) callback.presenter.view).showImageLoading();
					}
				}
			}
		}
	}
}
