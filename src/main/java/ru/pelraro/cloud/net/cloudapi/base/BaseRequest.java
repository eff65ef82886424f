/*
 * Base of the API requests: execute or executeSync fills the shared headers map with a form
 * content type, the user agent and gzip acceptance, then calls the subclass's executeInternal2.
 * Any exception is reported to Monitoring and rethrown unchanged; on success the elapsed time in
 * seconds is logged. Subclasses read headers, responseHandler and userAgentProvider while building
 * their own HTTP call.
 */
package ru.pelraro.cloud.net.cloudapi.base;

import java.util.HashMap;
import java.util.Map;

import ru.pelraro.cloud.analytics.Monitoring;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * The base class for all API requests
 */
public abstract class BaseRequest<T extends BaseResponse> {

    protected Map<String, String> headers = new HashMap<String, String>();
    /**
     * True until setRetryEnabled(false) is called.
     */
    protected boolean retryEnabled = true;

    protected ResponseHandler<T> responseHandler;
    protected UserAgentProvider userAgentProvider;

    public BaseRequest(final UserAgentProvider userAgentProvider) {
        this.userAgentProvider = userAgentProvider;
    }

    /**
     * Execute the request synchronously and return the result
     */
    public final T execute() throws Exception {
        // Same as executeSync with no cancel hook.
        return executeSync(null);
    }

    /**
     * Set the response handler for this request
     */
    public BaseRequest<T> setResponseHandler(ResponseHandler<T> responseHandler) {
        this.responseHandler = responseHandler;
        return this;
    }

    /**
     * Enable or disable retry logic for this request
     */
    public void setRetryEnabled(boolean value) {
        retryEnabled = value;
    }

    /**
     * Execute the request synchronously and return the result
     */
    public final T executeSync(CancelInterface cancelInterface) throws Exception {
        long before = System.nanoTime();
        // put replaces any earlier value for these three keys, so they hold the same values each
        // time the same request object is executed.
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("User-Agent", userAgentProvider.getUserAgent());
        headers.put("Accept-Encoding", "gzip");
        T result = null;
        try {
            result = executeInternal2(cancelInterface);
        } catch (Exception e) {
            // Failures are reported and rethrown as they are; the timing log below runs only on
            // success.
            Monitoring.INSTANCE.reportRequestException(e);
            throw e;
        }
        // Nanoseconds to seconds, for example a difference of 1,500,000,000 ns becomes 1.5.
        double elapsed = ((double) System.nanoTime() - before) / 1E9;
        CloudLoggerForJ.cLogT(getClass().getName(), () -> " Request **** TIMING **** requestTime = " + elapsed);
        return result;
    }

    protected abstract T executeInternal2(CancelInterface cancelInterface) throws Exception;
}
