package ru.quavilio.imagetopdfconverter.model;

import java.io.File;
import java.util.Objects;

/**
 * A page of the PDF editor: a working copy of a project file, carrying that file's id. Identity is
 * the id alone, so renaming the copy keeps it equal.
 */
public class RalvaLorFile {
	private final long id;
	private String path;

	public RalvaLorFile(long id, String path) {
		this.id = id;
		this.path = path;
	}

	public static RalvaLorFile copy(RalvaLorFile file) {
		return new RalvaLorFile(file.id, file.path);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof RalvaLorFile)) return false;
		return id == ((RalvaLorFile) obj).id;
	}

	@Override
	public int hashCode() {
		return Objects.hash(id);
	}

	public long getId() {
		return id;
	}

	public String getPath() {
		return path;
	}

	public String getFilename() {
		return new File(path).getName();
	}

	/**
	 * Renames within the same folder; false without change if the target exists or renameTo fails.
	 */
	public boolean rename(String newFilename) {
		File oldFile = new File(path);
		File newFile = new File(oldFile.getParentFile(), newFilename);
		if (newFile.exists() || !oldFile.renameTo(newFile)) return false;
		path = newFile.getAbsolutePath();
		return true;
	}
}
