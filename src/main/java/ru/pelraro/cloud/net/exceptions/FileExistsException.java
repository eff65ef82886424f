/*
 * RequestException with status 0 and CE_CODE 4 that also records the path in a public, mutable
 * field.
 */
package ru.pelraro.cloud.net.exceptions;

/**
 * File/folder name already exists
 */
public class FileExistsException extends RequestException {

	private static final long serialVersionUID = 1L;

	public String path;

	public FileExistsException(String message, String path) {
		super(message, 0, 4);
		this.path = path;
	}

}
