package ru.pelraro.cloud.net.cloudapi.base;

import ru.pelraro.cloud.net.base.CancelInterface;

/**
 * Base of the requests that build and send their own HTTP call. A request overrides execute or
 * performRequest; execute passes on to performRequest by default. requestCode and payload travel
 * with the request to the sender.
 */
public abstract class BaseApiRequest<T extends BaseResponse> {

    protected int requestCode;
    protected Object payload;

    protected T execute(CancelInterface cancelChecker) throws Exception {
        return performRequest(cancelChecker);
    }

    protected T performRequest(CancelInterface cancelChecker) throws Exception {
        throw new UnsupportedOperationException(getClass().getName() + " sends no request");
    }
}
