/*
 * Describes one image in a project: its path, a modification time and a fixed id that alone
 * decides equality and hashing. rename moves the file within its folder and updates path and time
 * only on success.
 */
package ru.quavilio.imagetopdfconverter.model;

import java.io.File;
import java.io.Serializable;
import java.util.Objects;

public class ProjectFile implements Serializable {
	/**
	 * Kept fixed so stored serialized files still load.
	 */
	public static final long serialVersionUID = 1002;
	private String path;
	private long lastModified;
	private final long id;


	public ProjectFile(long id, String path, long lastModified) {
		this.id = id;
		this.path = path;
		this.lastModified = lastModified;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof ProjectFile)) return false;
		ProjectFile that = (ProjectFile) obj;
		return Objects.equals(id, that.id);
	}

	/**
	 * Returns the last path segment; PdfProject sorts by it case-insensitively.
	 */
	public String getFileName() {
		return new File(path).getName();
	}

	public long getId() {
		return id;
	}

	public long getLastModified() {
		return lastModified;
	}

	public String getPath() {
		return path;
	}

	@Override
	public int hashCode() {
		return Objects.hash(id);
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Returns false when the path has no parent folder, when newFilename already exists there, or
	 * when renameTo fails; the object changes only on success.
	 */
	public boolean rename(String newFilename) {
		File oldFile = new File(path);
		File parent = oldFile.getParentFile();
		if (parent == null) return false;
		File newFile = new File(parent, newFilename);
		if (newFile.exists()) return false;

		boolean result = oldFile.renameTo(newFile);
		if (result) {
			path = newFile.getAbsolutePath();
			lastModified = System.currentTimeMillis();
		}
		return result;
	}

	/**
	 * The copy keeps the same id, so it equals the original even after its path or time change
	 * separately.
	 */
	public static ProjectFile copy(ProjectFile file) {
		return new ProjectFile(file);
	}

	private ProjectFile(ProjectFile file) {
		this.id = file.id;
		this.path = file.path;
		this.lastModified = file.lastModified;
	}
}
