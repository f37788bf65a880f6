/*
 * Holds three float adjustment factors for an image, all starting at 1.0. The class supports
 * copying, resetting and value equality so that two settings can be compared.
 */
package ru.quavilio.imagetopdfconverter.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * Brightness, contrast and saturation of an image; 1.0 leaves a value unchanged.
 */
public class TuneOptions implements Serializable {
	/**
	 * Serialized copies carry this number. Changing it makes earlier serialized TuneOptions fail
	 * to deserialize.
	 */
	public static final long serialVersionUID = 1006;
	private float brightness = 1.0f;
	private float contrast = 1.0f;
	private float saturation = 1.0f;

	/**
	 * Builds a field-by-field copy, so later setters on either object do not affect the other. A
	 * null argument throws NullPointerException.
	 */
	public static TuneOptions copy(TuneOptions options) {
		TuneOptions copy = new TuneOptions();
		copy.brightness = options.brightness;
		copy.contrast = options.contrast;
		copy.saturation = options.saturation;
		return copy;
	}

	/**
	 * Restores all three factors to 1.0, the same state as a new instance.
	 */
	public void clear() {
		brightness = 1.0f;
		contrast = 1.0f;
		saturation = 1.0f;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof TuneOptions)) return false;
		TuneOptions that = (TuneOptions) o;
		// Floats are compared exactly, so 1.0f and 1.0000001f count as different settings.
		return brightness == that.brightness && contrast == that.contrast && saturation == that.saturation;
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields that equals compares.
		return Objects.hash(brightness, contrast, saturation);
	}

	public float getBrightness() {
		return brightness;
	}

	public float getContrast() {
		return contrast;
	}

	public float getSaturation() {
		return saturation;
	}

	public void setBrightness(float brightness) {
		this.brightness = brightness;
	}

	public void setContrast(float contrast) {
		this.contrast = contrast;
	}

	public void setSaturation(float saturation) {
		this.saturation = saturation;
	}
}
