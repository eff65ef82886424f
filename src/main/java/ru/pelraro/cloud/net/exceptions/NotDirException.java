package ru.pelraro.cloud.net.exceptions;

/**
 * Entity is not a directory but supposed to be one
 */
public class NotDirException extends RequestException {

	private static final long serialVersionUID = 1L;
	public String path;

	/**
	 * Status 0 with CE_CODE 5.
	 */
	public NotDirException(String message, String path) {
		super(message, 0, 5);
		this.path = path;
	}

}
