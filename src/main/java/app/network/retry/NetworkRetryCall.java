/*
 * Retries a call when the thrown CallException gives true from b() or a(), with the growing wait
 * between attempts switched on.
 */
package app.network.retry;

import ru.pelraro.auth.sdk.call.CallException;

public class NetworkRetryCall<R> extends RetryingCall<R> {
    
    public NetworkRetryCall(Call2<R> call) {
        // A limit of three retries allows up to four attempts, since RetryingCall loops while
        // retryCount <= maxRetries.
        this(call, 3);
    }

    public NetworkRetryCall(Call2<R> call, int maxRetries) {
        super(call, maxRetries);
    }

    @Override
    protected String getTag() {
        return "NetworkRetry";
    }

    @Override
    protected boolean shouldRetryOn(CallException e) {
        return e.b() || e.a();
    }

    @Override
    protected boolean isBackoffEnabled() {
        return true;
    }
}
