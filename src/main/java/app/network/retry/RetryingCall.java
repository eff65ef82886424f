package app.network.retry;

import java.util.concurrent.TimeUnit;

import ru.pelraro.auth.sdk.call.CallException;

/**
 * Retries a call until it succeeds, the subclass rejects the exception, or the retries are used
 * up.
 */
abstract class RetryingCall<R> extends DelegatingCall<R> {
    private int retryCount = 0;
    private final int maxRetries;

    protected abstract String getTag();
    protected abstract boolean shouldRetryOn(CallException e) throws CallException;
    protected abstract boolean isBackoffEnabled();
    
    public RetryingCall(Call2<R> call, int maxRetries) {
        super(call);
        this.maxRetries = maxRetries;
    }
    
    /**
     * Uses <= so there are up to maxRetries + 1 attempts in all; for example, maxRetries 3 gives 4
     * attempts, and 0 gives one.
     */
    private boolean hasAttemptsLeft() {
        return retryCount <= maxRetries;
    }

    // Waits one second per retry already made before the next attempt.
    private void waitBeforeRetry() {
        // The first attempt never waits; with backoff the delays run 1 s, 2 s, 3 s. An interrupt
        // cuts the wait short, and the interrupt flag is restored.
        if (isBackoffEnabled() && retryCount > 0) {
            try {
                Thread.sleep(TimeUnit.SECONDS.toMillis(1) * retryCount);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void incrementRetryCount() {
        retryCount++;
    }

    @Override
    public R execute() throws CallException {
        CallException lastException = null;
        while (hasAttemptsLeft()) {
            try {
                waitBeforeRetry();
                if (lastException != null && Thread.currentThread().isInterrupted()) {
                    break;
                }
                return super.execute();
            } catch (CallException ex) {
                lastException = ex;
                getTag();
                ex.toString();
                // A non-retryable failure is rethrown as is, without being wrapped.
                if (!shouldRetryOn(ex)) throw ex;
                getTag();
                ex.toString();
                incrementRetryCount();
            }
        }
        // Reached after every attempt has failed or an interrupt ended the wait, so lastException
        // is the final failure.
        throw CallException.c(lastException);
    }
}
