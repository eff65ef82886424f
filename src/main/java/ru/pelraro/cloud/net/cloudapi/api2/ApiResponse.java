/*
 * Generic holder pairing a status code and message with a typed payload.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;

public class ApiResponse<T> extends BaseResponse {
    public int status;
    public String message;
    public T data;
}
