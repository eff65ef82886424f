/*
 * Checked exception holding a private tariff name, with a null message.
 */
package ru.pelraro.cloud.net.exceptions;

public class TariffNoFoundException extends Exception {
	private String tariffName;

	public TariffNoFoundException(String tariffName) {
		this.tariffName = tariffName;
	}
}
