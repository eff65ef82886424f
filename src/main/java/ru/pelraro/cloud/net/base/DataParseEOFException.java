/*
 * A DataParseException subtype carrying only a message, so callers can catch it separately.
 */
package ru.pelraro.cloud.net.base;

public class DataParseEOFException extends DataParseException {

    public DataParseEOFException(String message) {
        super(message);
    }

}
