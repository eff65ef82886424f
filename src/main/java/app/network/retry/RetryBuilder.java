/*
 * Wraps a call step by step: each withRetries call puts another NetworkRetryCall around the
 * current call, so calling it twice nests two retry loops.
 */
package app.network.retry;

public class RetryBuilder<R> {
    private Call2<R> call;

    private RetryBuilder(Call2<R> call) {
        this.call = call;
    }

    public static <R> RetryBuilder<R> of(Call2<R> call) {
        return new RetryBuilder<>(call);
    }

    public Call2<R> getCall() {
        return call;
    }

    public RetryBuilder<R> withRetries(int maxRetries) {
        this.call = new NetworkRetryCall<>(call, maxRetries);
        return this;
    }
}
