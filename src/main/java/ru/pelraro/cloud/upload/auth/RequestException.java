/*
 * Unchecked exception that carries a status code, a second numeric code, an optional object name
 * and optional details, along with the usual message and cause.
 */
package ru.pelraro.cloud.upload.auth;

public class RequestException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    public final int statusCode;
    public final int ceCode;
    public final String objectName;
    /**
     * Only the five- and six-argument constructors set details. Every other constructor leaves it
     * null, and it can still be changed after construction.
     */
    public String details;

    public RequestException(String msg, int statusCode, int ceCode, String objectName, String details) {
        this(msg, statusCode, ceCode, objectName, details, null);
    }

    @Override
    public String toString() {
        // Details never appear here. For example, status 404, code 7 and no object name give the
        // superclass text followed by " Status code = 404  CE_CODE = 7".
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(" Status code = ");
        sb.append(statusCode);
        sb.append("  CE_CODE = ");
        sb.append(ceCode);
        if (objectName != null) {
            sb.append(" objectName = ");
            sb.append(objectName);
        }
        return sb.toString();
    }

    public RequestException(String msg, int statusCode, int ceCode, String objectName, String details, Throwable cause) {
        super(msg, cause);
        this.ceCode = ceCode;
        this.objectName = objectName;
        this.statusCode = statusCode;
        this.details = details;
    }


    public RequestException(String msg, int statusCode, int ceCode) {
        super(msg);
        this.statusCode = statusCode;
        this.ceCode = ceCode;
        this.objectName = null;
    }

    public RequestException(String msg, int statusCode, int ceCode, Throwable cause) {
        super(msg, cause);
        this.statusCode = statusCode;
        this.ceCode = ceCode;
        this.objectName = null;
    }

    public RequestException(String msg, int statusCode, int ceCode, String objectName) {
        super(msg);
        this.statusCode = statusCode;
        this.ceCode = ceCode;
        this.objectName = objectName;
    }
    /**
     * Uses another RequestException as the cause and reuses its message. Status, code and object
     * name are copied, but details are not and stay null.
     */
    public RequestException(RequestException cause) {
        super(cause.getMessage(), cause);
        this.statusCode = cause.statusCode;
        this.ceCode = cause.ceCode;
        this.objectName = cause.objectName;
    }
}
