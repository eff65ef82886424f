package ru.pelraro.cloud.net.base;

import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;

/**
 * A handler that reads the raw response stream itself: subclasses override handleResponse and
 * may use readString for the body.
 */
public abstract class StreamResponseHandler<T extends BaseResponse> extends AbstractResponseHandler<T> {
}
