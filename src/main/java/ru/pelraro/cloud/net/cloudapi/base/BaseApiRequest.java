package ru.pelraro.cloud.net.cloudapi.base;

import net.cysalor.CancelChecker;

/**
 * Base of the requests that build and send their own HTTP call in execute. requestCode and
 * payload travel with the request to the sender.
 */
public abstract class BaseApiRequest<T extends BaseResponse> {

    protected int requestCode;
    protected Object payload;

    protected abstract T execute(CancelChecker cancelChecker) throws Exception;
}
