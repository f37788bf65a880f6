/*
 * Handler task whose kind picks the action. Kind 0 runs a whole AbstractThread job on the calling
 * thread, between a posted start callback and a posted finish callback. Kind 1 applies a rotate
 * result to the editor pages. Kind 2 moves cropped photos into the image list. Any other kind
 * shows the image-loading indicator for a ThreadState.
 */
package ru.quavilio.imagetopdfconverter.thread;

import app.adapter.PresenterCallback;

import app.imaging.StoragePermissions;

import ru.quavilio.imagetopdfconverter.model.Image;
import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.ImageListCallback;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.RotateApplyCallback;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.CropCallback;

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
				AbstractThread thread = (AbstractThread) this.target;
				// Order matters here. The kind-0 callback (onStarted) is queued before the work and
				// onFinished after it. processImage itself runs on the current thread.
				thread.handler.post(new ThreadCallbackRunnable(thread, 0));
				thread.processImage();
				thread.handler.post(new ThreadStepRunnable(thread, 0));
				return;
			}
			case 1: {
				ApplyRalvaLorRotateThread rotateThread = (ApplyRalvaLorRotateThread) this.target;
				// With no listener the rotate result is dropped and the editor is left untouched.
				if (rotateThread.listener != null) {
					RalvaLorFile file = rotateThread.file;
					RotateApplyCallback callback = (RotateApplyCallback) rotateThread.listener;
					callback.presenter.closeRotateTool();
					callback.presenter.switchEditorMode(0);
					MainActivityPresenter presenter = callback.presenter;
					presenter.pagesChanged = true;
					// The file is found by equals, and set puts this instance into its slot before
					// both adapters redraw that row. A file not in the list skips the adapter
					// updates but still reaches showRalvaLorFileName.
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
				CropPhotosThread cropThread = (CropPhotosThread) this.target;
				if (cropThread.callback != null) {
					CropCallback callback = (CropCallback) cropThread.callback;
					// The crop list is emptied and the camera closed before the cropped images are
					// added.
					callback.presenter.cropImageAdapter.clearItems();
					callback.presenter.closeCamera();
					MainActivityPresenter presenter = callback.presenter;
					if (presenter.isViewAttached()) {
						presenter.switchScreen(1);
					}
					for (Image image : cropThread.croppedPhotos) {
						// Each cropped image is added and then selected, in the order of
						// croppedPhotos.
						MainActivityPresenter.addImage(callback.presenter, image, true);
						callback.presenter.selectImage(image);
					}

					// A pending reload runs only if the images permission check passes. The flag
					// is cleared either way, so a denied permission does not lead to another
					// attempt on the next crop.
					if (callback.presenter.imagesNeedReload) {

						if (StoragePermissions.ensureImagesPermission(callback.presenter
								.view
								.getHostActivity())) {
							callback.presenter.loadImages();
						}

						callback.presenter.imagesNeedReload = false;
					}
				}
				return;
			}
			default: {
				ThreadState state = (ThreadState) this.target;
				if (state.listener != null) {
					// The presenter is reached through the adapter's listener, not through
					// state.listener itself.
					ImageListCallback callback = (ImageListCallback) ((PresenterCallback) state.listener).adapter.listener;
					if (callback.presenter.isViewAttached()) {
						callback.presenter.view.showImageLoading();
					}
				}
			}
		}
	}
}
