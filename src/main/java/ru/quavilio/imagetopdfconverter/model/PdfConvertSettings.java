/*
 * Conversion settings that keep each int code next to its localized label. Orientation codes are 0
 * automatic, 1 portrait and 2 landscape; quality codes are 0 original, 1 high, 2 medium and 3 low.
 * The setters that take a Context store the code and refresh its label at once, and the predicates
 * test the same codes. Labels are read from the Context at set time, so they do not follow a later
 * locale change. The title and white-margin flag are plain fields.
 */
package ru.quavilio.imagetopdfconverter.model;

import android.content.Context;

import ru.quavilio.imagetopdfconverter.R;

public class PdfConvertSettings {

    private String imageQuality;
    private String orientation;
    private int orientationType;
    private int imageQualityType;
    private boolean withWhiteMargins;
    private String title;

    /**
     * Defaults are automatic orientation, original quality, no margins and no title; both labels
     * are resolved before use.
     */
    public PdfConvertSettings(Context context) {
        this.orientationType = 0;
        this.imageQualityType = 0;
        this.withWhiteMargins = false;
        this.title = null;
        updateOrientation(context);
        updateImageQuality(context);
    }

    /**
     * A code outside 0 to 3 leaves the previous label in place. For example,
     * setImageQuality(context, 5) keeps the "original" label while isImageQualityOriginal returns
     * false.
     */
    private void updateImageQuality(Context context) {
        switch (imageQualityType) {
            case 0:
                imageQuality = context.getString(R.string.quality_original);
                break;
            case 1:
                imageQuality = context.getString(R.string.quality_high);
                break;
            case 2:
                imageQuality = context.getString(R.string.quality_medium);
                break;

            case 3:
                imageQuality = context.getString(R.string.quality_low);
                break;
        }
    }

    /**
     * Same rule as for quality: an unknown code keeps the old label, or null if none was ever set.
     */
    private void updateOrientation(Context context) {
        switch (orientationType) {
            case 1:
                orientation = context.getString(R.string.orientation_portrait);
                break;
            case 2:
                orientation = context.getString(R.string.orientation_landscape);
                break;
            case 0:
                orientation = context.getString(R.string.orientation_automatic);
                break;
        }
    }

    /**
     * The int argument is a quality code, not a label.
     */
    public void setImageQuality(Context context, int imageQuality) {
        this.imageQualityType = imageQuality;
        updateImageQuality(context);
    }

    /**
     * The int argument is an orientation code from 0 to 2.
     */
    public void setOrientation(Context context, int orientation) {
        this.orientationType = orientation;
        updateOrientation(context);
    }

    public String getImageQuality() {
        return imageQuality;
    }

    public int getImageQualityType() {
        return imageQualityType;
    }

    public String getOrientation() {
        return orientation;
    }

    public int getOrientationType() {
        return orientationType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Each predicate checks one code directly and is independent of the stored label text.
     */
    public boolean isImageQualityHigh() {
        return imageQualityType == 1;
    }

    public boolean isImageQualityLow() {
        return imageQualityType == 3;
    }

    public boolean isImageQualityMedium() {
        return imageQualityType == 2;
    }

    public boolean isImageQualityOriginal() {
        return imageQualityType == 0;
    }

    public boolean isOrientationAutomatic() {
        return orientationType == 0;
    }

    public boolean isOrientationLandscape() {
        return orientationType == 2;
    }

    public boolean isOrientationPortrait() {
        return orientationType == 1;
    }

    public boolean isWithWhiteMargins() {
        return withWhiteMargins;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWithWhiteMargins(boolean withWhiteMargins) {
        this.withWhiteMargins = withWhiteMargins;
    }
}
