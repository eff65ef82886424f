/*
 * A base subscriber that keeps its single upstream Subscription in an atomic reference. On
 * subscription it asks for items through onStart, and dispose or cancel cancels the held
 * subscription. isDisposed reports whether the reference now holds the CANCELLED marker.
 */
package subscribers;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscription;

public abstract class SubscriptionHolder<T> implements FlowableSubscriber<T>, Disposable {
    final AtomicReference<Subscription> subscription = new AtomicReference<>();

    @Override
    public final boolean isDisposed() {
        return subscription.get() == SubscriptionHelper.CANCELLED;
    }

    protected final void cancel() {
        dispose();
    }

    // Requests an unbounded amount unless overridden.
    protected void onStart() {
        // A subclass that overrides this must make its own request, otherwise upstream is never
        // asked for items.
        subscription.get().request(Long.MAX_VALUE);
    }

    @Override
    public final void dispose() {
        // Atomically swaps in the CANCELLED marker and cancels whatever subscription was held, so
        // calling this again has no further effect.
        SubscriptionHelper.cancel(subscription);
    }

    @Override
    public final void onSubscribe(final Subscription s) {
        // setOnce accepts only the first subscription. A second one is cancelled and reported by
        // the helper, and onStart then does not run.
        if (EndConsumerHelper.setOnce(subscription, s, getClass()))
            onStart();
    }
}
