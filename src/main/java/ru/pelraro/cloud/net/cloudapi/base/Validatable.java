package ru.pelraro.cloud.net.cloudapi.base;

/**
 * Interface checking ability of validation
 */
public interface Validatable {
	/**
	 * Returns true if valid
	 */
	public boolean isValid();
}
