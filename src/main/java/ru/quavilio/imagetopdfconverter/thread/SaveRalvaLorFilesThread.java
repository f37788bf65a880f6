/*
 * Background job that writes edited pages back to the project files. Each entry in deletedFiles
 * removes the project file with the same id from disk and from the list. Each entry in
 * renamedFiles is matched by id, renamed on disk if its name differs, and its content copied over
 * the project file. setFiles replaces every input list and submits the job. processImage stops
 * with postCompletion at the first failed rename or copy, and otherwise posts a
 * PresenterTaskRunnable of kind 12. onStarted and onFinished show and hide the presenter's
 * progress. onFinished also releases this thread and clears the presenter's reference to it.
 */
package ru.quavilio.imagetopdfconverter.thread;

import android.content.Context;

import app.tasks.PresenterTaskRunnable;

import app.imaging.FileUtils;

import settings.AppSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;
import ru.quavilio.imagetopdfconverter.model.ProjectFile;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.SaveFilesCallback;

import cache.ImageCache;

public class SaveRalvaLorFilesThread extends AbstractThread {

	public final ArrayList<ProjectFile> projectFiles = new ArrayList<>();
	/**
	 * Project files whose content was copied in the current run; setFiles empties it.
	 */
	public final ArrayList<ProjectFile> processedFiles = new ArrayList<>();
	public final ArrayList<RalvaLorFile> renamedFiles = new ArrayList<>();
	public final ArrayList<RalvaLorFile> deletedFiles = new ArrayList<>();

	public Listener listener;
	public boolean keepOriginal = false;

	public SaveRalvaLorFilesThread(Context context,
			ImageCache executor,
			AppSettings handler,
			SaveFilesCallback listener) {
		super(context, executor, handler);
		this.listener = listener;
	}

	public final void setFiles(List<ProjectFile> projectFiles,
			ArrayList<RalvaLorFile> renamedFiles,
			ArrayList<RalvaLorFile> deletedFiles,
			boolean keepOriginal) {
		// Clearing before refilling keeps a reused thread from mixing in inputs from an earlier
		// run.
		this.processedFiles.clear();
		this.projectFiles.clear();
		this.renamedFiles.clear();
		this.deletedFiles.clear();
		this.projectFiles.addAll(projectFiles);
		this.renamedFiles.addAll(renamedFiles);
		this.deletedFiles.addAll(deletedFiles);
		this.keepOriginal = keepOriginal;
		// submit comes last, so the job only starts once all new inputs are in place.
		submit();
	}

	@Override
	public final void processImage() {
		// Delete the files of removed pages and drop them from the project
		for (RalvaLorFile pdfFile : this.deletedFiles) {
			Iterator<ProjectFile> it = this.projectFiles.iterator();
			while (it.hasNext()) {
				ProjectFile projectFile = it.next();
				if (projectFile.getId() == pdfFile.getId()) {
					new File(projectFile.getPath()).delete();
					it.remove();
					// Stops at the first id match, so each deleted entry removes at most one
					// project file.
					break;
				}
			}
		}

		// Rename if needed and copy the edited content over the matching project file
		for (RalvaLorFile pdfFile : this.renamedFiles) {
			for (ProjectFile projectFile : this.projectFiles) {
				if (projectFile.getId() == pdfFile.getId()) {
					if (!pdfFile.getFilename().equals(projectFile.getFileName())) {
						if (!projectFile.rename(pdfFile.getFilename())) {
							// A failed rename ends the job at once. Files copied earlier in this
							// run keep their new content.
							this.postCompletion();
							return;
						}
					}

					long copyResult = FileUtils.copyFile(pdfFile.getPath(), projectFile.getPath());
					// A result of -1 is taken as a failed copy and ends the job the same way as a
					// failed rename.
					if (copyResult == -1L) {
						this.postCompletion();
						return;
					}

					this.processedFiles.add(projectFile);
					break;
				}
			}
		}

		// Reached only when every rename and copy has succeeded.
		this.postToHandler(new PresenterTaskRunnable(this, 12));
	}

	@Override
	public final void onFailed() {
		if (this.listener != null && ((SaveFilesCallback) this.listener).presenter.isViewAttached()) {
			((SaveFilesCallback) this.listener).presenter.view.hideProgress();
		}
	}

	@Override
	public final void onStarted() {
		if (this.listener != null && ((SaveFilesCallback) this.listener).presenter.isViewAttached()) {
			((SaveFilesCallback) this.listener).presenter.view.showProgress();
		}
	}

	@Override
	public final void onFinished() {
		if (this.listener != null) {
			SaveFilesCallback callback = (SaveFilesCallback) this.listener;
			if (callback.presenter.isViewAttached()) {
				callback.presenter.view.hideProgress();
			}

			if (callback.presenter.saveRalvaLorFilesThread != null) {
				callback.presenter.saveRalvaLorFilesThread.release();
				callback.presenter.saveRalvaLorFilesThread = null;
			}
		}

	}

	@Override
	public final void clearCallback() {
		// Once the listener is cleared, onFailed, onStarted and onFinished all do nothing.
		this.listener = null;
	}

	public interface Listener {
	}
}
