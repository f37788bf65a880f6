/*
 * Serializable editor state for one image file: id, path, rotation, filter name and last-modified
 * time. Brightness, contrast and saturation are kept in a TuneOptions. Identity is the id alone.
 * Every tune accessor creates a default TuneOptions when the field is null, which
 * setTuneOptions(null) or copying such an instance can cause. toJson and parseImageEditorFiles
 * turn a list into a JSON array and back using the same eight keys.
 */
package ru.quavilio.imagetopdfconverter.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ImageEditorFile implements Serializable {

    public static final long serialVersionUID = 1005;
    /**
     * Final and the only field used by equals and hashCode, so path or rename changes never affect
     * identity.
     */
    private final long id;
    private String path;
    private int rotation;
    private String filter;
    private long lastModified;
    private TuneOptions tuneOptions;

    /**
     * Starts unrotated, with no filter and default tuning.
     */
    public ImageEditorFile(long id, String path, long lastModified) {
        this.id = id;
        this.path = path;
        this.rotation = 0;
        this.filter = null;
        this.lastModified = lastModified;
        tuneOptions = new TuneOptions();
    }

    /**
     * path and filter strings are shared; only the tuning object is duplicated.
     */
    private ImageEditorFile(ImageEditorFile other) {
        this.id = other.id;
        this.path = other.path;
        // The copy gets its own TuneOptions, so tuning one leaves the other's values alone.
        this.tuneOptions = other.tuneOptions != null ? TuneOptions.copy(other.tuneOptions) : null;
        this.rotation = other.rotation;
        this.filter = other.filter;
        this.lastModified = other.lastModified;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ImageEditorFile)) return false;
        ImageEditorFile other = (ImageEditorFile) obj;
        // Two entries with the same path but different ids are not equal.
        return Objects.equals(id, other.id);
    }

    /**
     * Reading a value can create the TuneOptions, so even getters may change the object.
     */
    public float getBrightness() {
        if (tuneOptions == null) {
            tuneOptions = new TuneOptions();
        }
        return tuneOptions.getBrightness();
    }

    public float getContrast() {
        if (tuneOptions == null) {
            tuneOptions = new TuneOptions();
        }
        return tuneOptions.getContrast();
    }



    public static ImageEditorFile copy(ImageEditorFile image) {
        return new ImageEditorFile(image);
    }

    public String getFileName() {
        return new File(path).getName();
    }

    public String getFilter() {
        return filter;
    }

    public float getSaturation() {
        if (tuneOptions == null) {
            tuneOptions = new TuneOptions();
        }
        return tuneOptions.getSaturation();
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

    /**
     * Returns the live object, so changes made through it apply to this file directly.
     */
    public TuneOptions getTuneOptions() {
        if (tuneOptions == null) {
            tuneOptions = new TuneOptions();
        }
        return tuneOptions;
    }

    public int getRotation() {
        return rotation;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public void setBrightness(float brightness) {
        if (tuneOptions == null) {
            tuneOptions = new TuneOptions();
        }
        tuneOptions.setBrightness(brightness);
    }

    public void setContrast(float contrast) {
        if (tuneOptions == null) {
            tuneOptions = new TuneOptions();
        }
        tuneOptions.setContrast(contrast);
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Same rule as a plain directory rename: false without a parent, with an existing target or a
     * failed renameTo. On success the absolute path is stored and lastModified becomes the current
     * time in milliseconds.
     */
    public boolean rename(String newName) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent == null) return false;
        File newFile = new File(parent, newName);
        if (newFile.exists()) return false;
        boolean result = file.renameTo(newFile);
        if (result) {
            path = newFile.getAbsolutePath();
            this.lastModified = System.currentTimeMillis();
        }
        return result;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setSaturation(float saturation) {
        if (tuneOptions == null) {
            tuneOptions = new TuneOptions();
        }
        tuneOptions.setSaturation(saturation);
    }

    /**
     * Keeps the given object itself; null is accepted and replaced by defaults on the next tune
     * access.
     */
    public void setTuneOptions(TuneOptions options) {
        this.tuneOptions = options;
    }

    /**
     * The JSON form in which the image editor's temp files are kept between sessions.
     */
    public static String toJson(List<ImageEditorFile> files) {
        // Calling getTuneOptions here may attach a default TuneOptions to a file that had none. A
        // null filter makes put drop that key, and the reader's isNull treats a missing key as
        // null, so it round-trips. put throws JSONException for a NaN or infinite double, which
        // ends the loop; entries already added are still returned.
        JSONArray array = new JSONArray();
        try {
            for (ImageEditorFile file : files) {
                TuneOptions tune = file.getTuneOptions();
                array.put(new JSONObject().put("id", file.id).put("path", file.path)
                        .put("rotation", file.rotation).put("filter", file.filter)
                        .put("lastModified", file.lastModified).put("brightness", tune.getBrightness())
                        .put("contrast", tune.getContrast()).put("saturation", tune.getSaturation()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    /**
     * Reads back what toJson wrote; unreadable JSON gives the files read up to that point.
     */
    public static List<ImageEditorFile> parseImageEditorFiles(String json) {
        // Any JSONException stops reading, whether from malformed text or a missing key; files
        // parsed before it are returned. Text that is not an array gives an empty list. Doubles
        // are narrowed to float.
        List<ImageEditorFile> files = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // Stored lastModified is taken as is; it is not read from the file on disk.
                ImageEditorFile file = new ImageEditorFile(item.getLong("id"), item.getString("path"), item.getLong("lastModified"));
                file.rotation = item.getInt("rotation");
                file.filter = item.isNull("filter") ? null : item.getString("filter");
                file.setBrightness((float) item.getDouble("brightness"));
                file.setContrast((float) item.getDouble("contrast"));
                file.setSaturation((float) item.getDouble("saturation"));
                files.add(file);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return files;
    }
}
