/*
 * Base Flowable subscriber that also acts as a Disposable, keeping its upstream Subscription in an
 * atomic reference. onSubscribe accepts only the first subscription, through
 * EndConsumerHelper.setOnce, and then calls onStart. By default onStart requests Long.MAX_VALUE
 * items, and subclasses can override it to request less. Both dispose and cancel swap in the
 * CANCELLED marker, which is what isDisposed checks for.
 */
package reactive;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscription;

public abstract class ResourceSubscriber<T> implements FlowableSubscriber<T>, Disposable { final AtomicReference<Subscription> subscription; public ResourceSubscriber() { super(); this.subscription = new AtomicReference<>(); } @Override public final boolean isDisposed() { return this.subscription.get() == SubscriptionHelper.CANCELLED; }  protected final void cancel() { this.dispose(); }  protected void onStart() { this.subscription.get().request(Long.MAX_VALUE); }  @Override public final void dispose() { SubscriptionHelper.cancel(this.subscription); }  @Override public final void onSubscribe(Subscription subscription) { if (EndConsumerHelper.setOnce(this.subscription, subscription, this.getClass())) { this.onStart(); } } }
