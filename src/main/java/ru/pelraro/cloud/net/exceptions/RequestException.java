/*
 * Unchecked base for the request failures in this package. It carries a statusCode, a CE_CODE, an
 * optional objectName and a mutable json string. Subtypes pick a constructor to fix these values,
 * and the copying constructor lets a subtype rewrap another RequestException while keeping its
 * codes.
 */
package ru.pelraro.cloud.net.exceptions;

public class RequestException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public final int statusCode;
	public final int CE_CODE;
	public final String objectName;
	/**
	 * Set only by the json-taking constructors or by direct assignment, and null otherwise,
	 * including after copying.
	 */
	public String json;

	public RequestException(String message, int statusCode, int CE_CODE, String objectName, String json) {
		// Delegates with a null cause.
		this(message, statusCode, CE_CODE, objectName, json, null);
	}


    @Override
    public String toString() {
        // Status 0, CE_CODE 1 and objectName "a" give
        // "ru.pelraro.cloud.net.exceptions.RequestException: m Status code = 0  CE_CODE = 1
        // objectName = a"; a null objectName drops the last part.
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(" Status code = ").
                append(statusCode).
                append("  CE_CODE = ").
                append(CE_CODE);
        if(objectName != null)
            sb.append(" objectName = ").
                    append(objectName);
        return sb.toString();
    }

    public RequestException(String message, int statusCode, int CE_CODE, String objectName, String json, Throwable throwable) {
		super(message, throwable);
		this.CE_CODE = CE_CODE;
		this.objectName = objectName;
		this.statusCode = statusCode;
		this.json = json;
	}

	public RequestException(String message, int statusCode, int CE_CODE) {
		super(message);
		this.statusCode = statusCode;
		this.CE_CODE = CE_CODE;
		this.objectName = null;
	}

	public RequestException(String message, int statusCode, int CE_CODE, Throwable cause) {
		super(message, cause);
		this.statusCode = statusCode;
		this.CE_CODE = CE_CODE;
		this.objectName = null;
	}

	public RequestException(String message, int statusCode, int CE_CODE, String objectName) {
		super(message);
		this.statusCode = statusCode;
		this.CE_CODE = CE_CODE;
		this.objectName = objectName;
	}

	public RequestException(RequestException exception) {
		// Reuses the given exception's message and keeps it as the cause; json is not carried
		// over.
		super(exception.getMessage(), exception);
		this.statusCode = exception.statusCode;
		this.CE_CODE = exception.CE_CODE;
		this.objectName = exception.objectName;
	}

}
