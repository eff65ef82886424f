package ru.pelraro.cloud.net.exceptions;

/**
 * Entity is directory but supposed to be a file
 */
public class IsDirException extends RequestException {

	private static final long serialVersionUID = 1L;
	public String path;

	/**
	 * Status 0 with CE_CODE 2; path names the directory.
	 */
	public IsDirException(String message, String path) {
		super(message, 0, 2);
		this.path = path;
	}

}
