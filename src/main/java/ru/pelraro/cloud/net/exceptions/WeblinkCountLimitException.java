/*
 * RequestException subtype whose constructors forward the api, status and details, or an existing
 * RequestException, to the superclass, plus the string checked value in the second form.
 */
package ru.pelraro.cloud.net.exceptions;

public class WeblinkCountLimitException extends RequestException {

    public WeblinkCountLimitException(String api, int statusCode, int details, long checkedValue) {
        super(api, statusCode, details);
    }

    public WeblinkCountLimitException(String api, int statusCode, int details, String checkedValue, long checkedvalue) {
        super(api, statusCode, details, checkedValue);
    }

    public WeblinkCountLimitException(RequestException e, long d) {
        super(e);
    }
}
