/*
 * Root response type holding an HTTP status code, marked Configurable.
 */
package ru.pelraro.cloud.net.cloudapi.base;

import config.Configurable;

public class BaseResponse implements Configurable {
    public int httpStatusCode;
}
