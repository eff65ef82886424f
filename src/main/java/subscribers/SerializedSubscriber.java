/*
 * Wraps a downstream Subscriber so that onNext, onError and onComplete reach it one at a time,
 * even when they are called from several threads. A thread that finds no emission running sets
 * emitting under the lock, delivers its signal outside the lock, and then drains anything other
 * threads queued in the meantime. A thread that finds emitting already set adds its signal to the
 * queue and returns. The done flag marks the end of the stream, so later items are dropped and
 * later errors go to RxJavaPlugins.
 */
package subscribers;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;

import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class SerializedSubscriber<T> implements FlowableSubscriber<T>, Subscription {
    final Subscriber<? super T> downstream;
    final boolean delayError;

    Subscription upstream;
    boolean emitting;
    AppendOnlyLinkedArrayList<Object> queue;
    volatile boolean done;

    public SerializedSubscriber(final Subscriber<? super T> actual) {
        this(actual, false);
    }

    public SerializedSubscriber(final Subscriber<? super T> actual, final boolean delayError) {
        this.downstream = actual;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(final Subscription s) {
        // Only the first valid subscription is kept. A later one fails validate, and in that case
        // downstream is not told again.
        if (SubscriptionHelper.validate(upstream, s)) {
            upstream = s;

            // Downstream receives this wrapper, so its request and cancel calls go through the
            // methods below to upstream.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(final T t) {
        // This fast check reads the volatile flag without locking. It is repeated inside the lock
        // because another thread may finish the stream in between.
        if (done)
            return;

        if (t == null) {
            // A null item cancels upstream before the error is reported, so no more items are
            // requested.
            upstream.cancel();

            onError(new NullPointerException(
                    "onNext called with null. Null values are generally not allowed in 2.x operators and sources."
            ));
            return;
        }

        synchronized (this) {
            if (done)
                return;

            // Another thread is delivering, so the item is wrapped and queued for that thread to
            // deliver from drainQueue. The queue is created lazily with a capacity hint of 4.
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;

                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<>(4);
                    queue = q;
                }
                q.add(NotificationLite.next(t));
                return;
            }
            emitting = true;
        }

        // Delivery runs outside the lock, so downstream callbacks never hold this object's
        // monitor.
        downstream.onNext(t);

        // Draining delivers items queued meanwhile by other threads. Only drainQueue clears
        // emitting again.
        drainQueue();
    }

    @Override
    public void onError(final Throwable t) {
        // Signals arriving after termination go to RxJavaPlugins, never to downstream.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }

        boolean reportError;

        synchronized (this) {
            if (done)
                reportError = true;

            else {
                // While another thread is emitting, done is set at once so later signals are
                // refused. With delayError the error goes at the end of the queue. Otherwise
                // setFirst puts it in the first slot, so draining reaches it before the other
                // queued items and stops there.
                if (emitting) {
                    done = true;
                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<>(4);
                        queue = q;
                    }
                    final Object error = NotificationLite.error(t);

                    if (delayError)
                        q.add(error);
                    else
                        q.setFirst(error);

                    return;
                }

                // No emission is running, so this thread claims emitting and never releases it,
                // because nothing may follow a terminal signal.
                done = true;
                emitting = true;
                reportError = false;
            }
        }

        // reportError is true only if another thread finished the stream between the first check
        // and taking the lock.
        if (reportError)
            RxJavaPlugins.onError(t);
        else
            downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) return;

        synchronized (this) {
            if (done) return;

            // done is left unset here. Draining stops once it reaches the queued completion, so
            // any item queued after it is never delivered.
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<>(4);
                    queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }
            done = true;
            emitting = true;
        }

        // Only one terminal call can get this far, because done was set under the lock.
        downstream.onComplete();
    }

    @Override
    public void request(final long n) {
        // upstream must already be set by onSubscribe, otherwise this call throws
        // NullPointerException.
        upstream.request(n);
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    /**
     * Repeatedly takes the whole queue out under the lock and replays it outside the lock, until a
     * pass finds no queue and clears emitting. accept returns true when it replays a terminal
     * signal. The method then returns with emitting still set, so no later signal reaches
     * downstream.
     */
    void drainQueue() {
        AppendOnlyLinkedArrayList<Object> q;
        for (;;) {
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }
            if (q.accept(downstream))
                return;
        }
    }
}
