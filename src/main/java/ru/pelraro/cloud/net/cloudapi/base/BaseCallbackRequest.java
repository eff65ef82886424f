/*
 * Gives request classes two ways to fill the inherited responseHandler, both wrapping it in a
 * ProgressListenerWrapper: one from empty default handler and callbacks, one from a caller's
 * handler and progress callback.
 */
package ru.pelraro.cloud.net.cloudapi.base;

import ru.pelraro.cloud.base.ProgressCallback;
import ru.pelraro.cloud.base.RequestCallbacks;
import ru.pelraro.cloud.base.ProgressListenerWrapper;
import ru.pelraro.cloud.utils.UserAgentProvider;

public abstract class BaseCallbackRequest<T extends BaseResponse> extends BaseRequest<T> {

    protected boolean cancelled = false;

    public BaseCallbackRequest(UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
    }

    public BaseRequest<T> useDefaultCallbacks() {
        // Anonymous ResponseHandler and RequestCallbacks with no members of their own, and a null
        // progress callback.
        responseHandler = new ProgressListenerWrapper<>(new ResponseHandler<T>() {
        }, null, new RequestCallbacks() {
        });
        return this;
    }

    /**
     * Both methods return BaseRequest<T>, so further chained calls see only the base type.
     */
    public BaseRequest<T> setCallbacks(ResponseHandler<T> responseHandler, ProgressCallback progressListener) {
        this.responseHandler = new ProgressListenerWrapper<>(responseHandler, progressListener, new RequestCallbacks() {
        });
        return this;
    }
}
