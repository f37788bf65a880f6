/*
 * Models one image-to-PDF project: a list of image files, their sort settings, conversion options
 * and the path of the produced PDF. Each new project takes a unique id from a process-wide
 * ProjectIdCounter and writes the advanced counter to preferences. Adding files or changing the
 * sort reorders the list through sortList unless manual sort is on, where insertion order is kept.
 * Renaming moves an existing PDF to a file named after the project. Identity in equals and
 * hashCode rests on the id alone.
 */
package ru.quavilio.imagetopdfconverter.model;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.dialog.actions.ProjectIdCounter;

import config.AppConfig;

public class PdfProject implements Serializable, Comparable<PdfProject> {

	/**
	 * Must stay the same for stored serialized projects to load; a mismatch makes deserialization
	 * throw InvalidClassException.
	 */
	public static final long serialVersionUID = 1001;

	private String name;

	private String pdfPath;

	private final long id;

	private final List<ProjectFile> files;

	/**
	 * Sort key: 1 sorts by file time; any other value, including 0 and the manual -1, sorts by
	 * file name.
	 */
	private int sortType = 0;
	/**
	 * 1 means ascending, any other value descending.
	 */
	private int sortOrder = 1;
	/**
	 * When true, sortList leaves the files in the order they were added.
	 */
	private boolean isManualSort;

	private final long dateCreated;

	private long lastModified;

	/**
	 * Not final and may be null; every options accessor below recreates defaults before use, so
	 * callers never see null.
	 */
	private ConvertOptions convertOptions;

	public PdfProject() {
		// Double-checked creation of the shared counter: the unlocked read skips locking once the
		// counter exists, and the second read under the class lock stops two threads from each
		// creating one.
		ProjectIdCounter counter = ProjectIdCounter.instance;
		if (counter == null) {
			synchronized (ProjectIdCounter.class) {
				counter = ProjectIdCounter.instance;
				if (counter == null) {
					counter = new ProjectIdCounter();
					ProjectIdCounter.instance = counter;
				}
			}
		}
		// Выдать следующий идентификатор и сохранить значение счётчика
		long nextId;
		// Read and increment under the counter's lock, so two threads never get one id.
		synchronized (counter) {
			nextId = counter.nextId;
			// Once nextId reaches Long.MAX_VALUE, the increment wraps it negative, and the
			// following construction throws here instead of reusing ids.
			if (nextId < 0) {
				throw new IllegalStateException("Out of IDs!");
			}
			counter.nextId = nextId + 1;
			// apply() writes the new counter value asynchronously, still under the same lock as
			// the increment.
			AppConfig.getInstance().preferences.edit().putLong("PREF_PROJECT_ID_COUNTER", counter.nextId).apply();
		}
		id = nextId;
		files = new ArrayList<>();
		dateCreated = System.currentTimeMillis();
		lastModified = dateCreated;

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH.mm.ss", Locale.getDefault());
		// Default name from the creation time in pattern yyyyMMdd HH.mm.ss, default locale;
		// renameFile later uses the name as the PDF file name.
		name = "Image to PDF " + dateFormat.format(new Date());
		pdfPath = null;

		convertOptions = new ConvertOptions();
	}

	public void clearFiles() {
		files.clear();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		// Equality and hashCode use only the id, so two projects with the same name and files are
		// still different.
		if (!(obj instanceof PdfProject)) return false;
		PdfProject that = (PdfProject) obj;
		return id == that.id;
	}

	public long getDateCreated() {
		return dateCreated;
	}

	public List<ProjectFile> getFiles() {
		return files;
	}

	public int getFilesCount() {
		return files.size();
	}

	public int getImageQualityType() {
		if (convertOptions == null) {
			convertOptions = new ConvertOptions();
		}

		return convertOptions.getImageQualityType();
	}

	public long getId() {
		return id;
	}

	/**
	 * Returns the largest file id, or 0 for an empty list or when no id is above 0.
	 */
	public long getLastFileId() {
		long last = 0;
		for (ProjectFile file : files) {
			if (file.getId() > last) {
				last = file.getId();
			}
		}
		return last;
	}

	public long getLastModified() {
		return lastModified;
	}

	/**
	 * SimpleDateFormat.format accepts the epoch milliseconds as a Number.
	 */
	public String getLastModifiedDate() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
		return dateFormat.format(lastModified);
	}

	public String getName() {
		return name;
	}

	public int getOrientationType() {
		if (convertOptions == null) {
			convertOptions = new ConvertOptions();
		}

		return convertOptions.getOrientationType();
	}

	public String getPdfPath() {
		return pdfPath;
	}

	/**
	 * Returns the first file in the current list order, so the preview follows sorting; returns
	 * null when empty.
	 */
	public ProjectFile getPreview() {
		if (files.size() == 0) {
			return null;
		}
		return files.get(0);
	}

	/**
	 * File.length() is 0 for a missing file, so deleted images add nothing.
	 */
	public long getProjectSize() {
		long byteSize = 0;
		for (ProjectFile file : files) {
			byteSize += new File(file.getPath()).length();
		}
		return byteSize;
	}

	public String getProjectSizeString() {
		long byteSize = 0;
		for (ProjectFile file : files) {
			byteSize += new File(file.getPath()).length();
		}
		String size;
		DecimalFormat format = new DecimalFormat("#.##");

		long MB = 1024 * 1024;
		long KB = 1024;
		// Thresholds are strictly greater: 1024 bytes prints "1024 B", 1536 bytes "1.5 KB", and
		// 5,000,000 bytes (4.768... MB) "4.77 MB"; "#.##" drops trailing zeros and the separator
		// follows the default locale.
		if (byteSize > MB) {
			size = format.format(((double) byteSize / MB)) + " MB";
		} else if (byteSize > KB) {
			size = format.format(((double) byteSize / KB)) + " KB";
		} else {
			size = format.format(((double) byteSize / 1));
			size += " B";
		}

		return size;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public int getSortType() {
		return sortType;
	}

	@Override
	public int hashCode() {
		return Objects.hash(id);
	}

	private void sortList() {
		if (isManualSort) return;
		// Collections.sort is stable, so files with equal keys keep their relative order.
		Collections.sort(files, (file1, file2) -> {
			int result;
			if (sortType == 1) {
				if (sortOrder == 1)
					result = Long.compare(file1.getLastModified(), file2.getLastModified());
				else
					result = Long.compare(file2.getLastModified(), file1.getLastModified());
			} else {
				if (sortOrder == 1)
					result = file1.getFileName().compareToIgnoreCase(file2.getFileName());
				else
					result = file2.getFileName().compareToIgnoreCase(file1.getFileName());
			}
			return result;
		});
	}

	/**
	 * A null path gives false without touching the file system.
	 */
	public boolean isPdfExists() {
		return pdfPath != null && new File(pdfPath).exists();
	}

	public boolean isWithWhiteMargins() {
		if (convertOptions == null) {
			convertOptions = new ConvertOptions();
		}
		return convertOptions.isWithWhiteMargins();
	}

	/**
	 * New files are appended; under manual sort they stay at the end, otherwise the whole list is
	 * re-sorted.
	 */
	public void addFiles(List<ProjectFile> files) {
		this.files.addAll(files);
		lastModified = System.currentTimeMillis();
		if (!isManualSort) {
			sortList();
		}
	}

	/**
	 * Moves an existing PDF into "PDF Files" under the app files dir, named after the project; if
	 * the folder cannot be made or renameTo fails, pdfPath becomes null. A PDF already under that
	 * name, another project's, stays, and this one keeps its old path.
	 */
	public void renameFile(Context context) {
		if (!isPdfExists()) return;

		final String pdfName = name;
		final String path = pdfPath;

		String newPath = null;

		File pdfDir = new File(context.getFilesDir(), "PDF Files");
		if (pdfDir.exists() || pdfDir.mkdirs()) {
			File oldFile = new File(path);
			File file = new File(pdfDir, pdfName + ".pdf");
			if (file.exists()) {
				newPath = path;
			} else if (oldFile.renameTo(file)) {
				// Both the now-vacated old path and the new one are scanned as PDFs.
				MediaScannerConnection.scanFile(context, new String[]{oldFile.getAbsolutePath()}, new String[]{"application/pdf"}, null);
				MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"application/pdf"}, null);
				newPath = file.getAbsolutePath();
			}
		}
		pdfPath = newPath;
	}

	public void renameTo(Context context, final String name) {
		// The name is set before renameFile, which reads it to build the target file name.
		this.name = name;
		lastModified = System.currentTimeMillis();

		renameFile(context);
	}

	public void setImageQualityType(int type) {
		if (convertOptions == null) {
			convertOptions = new ConvertOptions();
		}

		convertOptions.setImageQualityType(type);
	}

	/**
	 * Turning manual sort on sets sortType to -1; turning it off leaves sortType as it was and
	 * does not re-sort.
	 */
	public void setManualSort(boolean isManualSort) {
		this.isManualSort = isManualSort;
		if (isManualSort) {
			sortType = -1;
		}
	}

	public void setOrientationType(int type) {
		if (convertOptions == null) {
			convertOptions = new ConvertOptions();
		}

		convertOptions.setOrientationType(type);
	}

	/**
	 * Unlike the option setters, this counts as a modification and refreshes lastModified.
	 */
	public void setPdfPath(String path) {
		this.pdfPath = path;
		this.lastModified = System.currentTimeMillis();
	}

	public void setWithWhiteMargins(boolean isWithWhiteMargins) {
		if (convertOptions == null) {
			convertOptions = new ConvertOptions();
		}
		convertOptions.setWithWhiteMargins(isWithWhiteMargins);
	}


	/**
	 * Type -1 only records the values, leaving manual mode and the file order as they are. Any
	 * other type ends manual mode and re-sorts at once, e.g. (1, 0) puts the newest files first.
	 */
	public void updateSort(int type, int order) {
		sortType = type;
		sortOrder = order;
		if (type != -1) {
			isManualSort = false;
			sortList();
		}
	}

	@Override
	public int compareTo(PdfProject o) {
		// Orders by name only and case-sensitively, while equals uses the id, so two projects with
		// equal names compare as 0 without being equal.
		return name.compareTo(o.name);
	}
}
