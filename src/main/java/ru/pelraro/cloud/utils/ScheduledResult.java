/*
 * Wraps a ScheduledFuture and forwards each ScheduledFuture method to it unchanged, so timing,
 * ordering, results and cancellation all come from the delegate. The constructor also takes an
 * AtomicBoolean, which it stores.
 */
package ru.pelraro.cloud.utils;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScheduledResult<T> implements ScheduledFuture<T> {

    private final ScheduledFuture<T> delegate;
    private final AtomicBoolean cancelledFlag;

    public ScheduledResult(ScheduledFuture<T> delegate, AtomicBoolean ref) {
        this.delegate = delegate;
        this.cancelledFlag = ref;
    }

    @Override
    public int compareTo(Delayed delayed) {
        // Ordering follows the delegate, so a wrapper sorts by the wrapped task's remaining delay.
        return delegate.compareTo(delayed);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Cancellation is sent to the delegate only; isCancelled and isDone then report the
        // delegate's state.
        return delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public long getDelay(TimeUnit timeUnit) {
        return delegate.getDelay(timeUnit);
    }

    @Override
    public boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public T get(long l, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(l, timeUnit);
    }
}
