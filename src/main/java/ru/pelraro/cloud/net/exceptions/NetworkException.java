/*
 * Checked exception that may hold the underlying Exception in a public field rather than as its
 * Throwable cause, and prints both in toString.
 */
package ru.pelraro.cloud.net.exceptions;

public class NetworkException extends Exception {

	private static final long serialVersionUID = 2L;

	public Exception originalException;

	public NetworkException() {
	}

	@Override
	public String toString() {
		// With message "x" and no original this builds "This exception
		// ru.pelraro.cloud.net.exceptions.NetworkException message x Original exception null
		// null".
		StringBuilder sb = new StringBuilder();
		sb.append("This exception ").append(getClass().getCanonicalName()).append(" message ").append(getMessage());
		String pattern = " Original exception ";
		// Appends the original's class name, or "null" when there is none.
		sb.append(pattern).append(originalException == null ? "null" : originalException.getClass().getCanonicalName()).append(" ");
		if(originalException != null)
			sb.append(originalException.toString()).
					append(" original exception message ").
					append(originalException.getMessage() == null? "null" : originalException.getMessage());
		else
			sb.append("null");
		return sb.toString();
	}

	/**
	 * The message stays null, and getCause does not return the original.
	 */
	public NetworkException(Exception originalException) {
		this.originalException = originalException;
	}

	/**
	 * originalException stays null.
	 */
	public NetworkException(String detailMessage) {
		super(detailMessage);
	}
}
