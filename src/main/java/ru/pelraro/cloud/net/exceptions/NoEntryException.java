/*
 * RequestException with status 0 and CE_CODE fixed at 1, optionally recording objectName.
 */
package ru.pelraro.cloud.net.exceptions;

/**
 * Entity does not exist
 */
public class NoEntryException extends RequestException {

	private static final long serialVersionUID = 1L;

	public NoEntryException(String message, String objectName) {
		super(message, 0, 1, objectName);
	}

	public NoEntryException(String message)
  {
    super(message, 0, 1);
  }

}
