package ru.pelraro.cloud.net.cloudapi.base;

/**
 * Marker interface for request response handlers
 */
public interface ResponseHandler<T extends BaseResponse> {
}
