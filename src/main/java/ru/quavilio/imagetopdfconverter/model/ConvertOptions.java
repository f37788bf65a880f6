/*
 * A serializable value object for three conversion settings: orientation code, image quality code
 * and white-margin flag. New instances start at 0, 0 and false. Equality and hash cover all three
 * fields, and copy gives an independent duplicate.
 */
package ru.quavilio.imagetopdfconverter.model;

import java.io.Serializable;
import java.util.Objects;

public class ConvertOptions implements Serializable {

    /**
     * Fixed id; changing it makes previously serialized instances fail to deserialize.
     */
    public static final long serialVersionUID = 1004;
    private int orientationType;
    private int imageQualityType;
    private boolean withWhiteMargins;

    public ConvertOptions() {
        orientationType = 0;
        imageQualityType = 0;
        withWhiteMargins = false;
    }

    /**
     * All fields are primitives, so the copy shares nothing with the source.
     */
    private ConvertOptions(ConvertOptions other) {
        this.orientationType = other.orientationType;
        this.imageQualityType = other.imageQualityType;
        this.withWhiteMargins = other.withWhiteMargins;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a subclass instance never equals a plain
        // ConvertOptions.
        if (o == null || getClass() != o.getClass()) return false;
        ConvertOptions that = (ConvertOptions) o;
        return orientationType == that.orientationType && imageQualityType == that.imageQualityType && withWhiteMargins == that.withWhiteMargins;
    }

    public static ConvertOptions copy(ConvertOptions options) {
        return new ConvertOptions(options);
    }

    public int getImageQualityType() {
        return imageQualityType;
    }

    public int getOrientationType() {
        return orientationType;
    }

    public boolean isWithWhiteMargins() {
        return withWhiteMargins;
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, so equal options hash alike.
        return Objects.hash(orientationType, imageQualityType, withWhiteMargins);
    }

    public void setImageQualityType(int imageQualityType) {
        this.imageQualityType = imageQualityType;
    }

    public void setOrientationType(int orientationType) {
        this.orientationType = orientationType;
    }

    public void setWithWhiteMargins(boolean withWhiteMargins) {
        this.withWhiteMargins = withWhiteMargins;
    }
}
