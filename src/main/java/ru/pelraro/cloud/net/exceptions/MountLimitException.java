/*
 * RequestException with status 0 and subcode 16, using the api string as its message and
 * optionally a checked value.
 */
package ru.pelraro.cloud.net.exceptions;

public class MountLimitException extends RequestException {

    public MountLimitException(String api) {
        super(api, 0, 16);
    }

    public MountLimitException(String api, String checkedValue) {
        super(api, 0, 16, checkedValue);
    }
}
