/*
 * Checked exception with a description as its message and a private tariff name.
 */
package ru.pelraro.cloud.net.exceptions;

public class TariffException extends Exception {
	private String tariffName;

	public TariffException(String tariffName, String description) {
		super(description);
		this.tariffName = tariffName;
	}
}
