/*
 * Checked IOException subtype with only the default constructor, carrying no message or fields.
 */
package ru.pelraro.cloud.net.exceptions;

import java.io.IOException;

public class CancelException extends IOException {
	private static final long serialVersionUID = 1L;
}
