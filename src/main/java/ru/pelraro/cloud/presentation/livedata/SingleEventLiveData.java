/*
 * Filters what observers receive. By default every value except null is passed on. setEnabled
 * turns on two limits together: each setValue is delivered only once, and observe calls made after
 * the first observer are silently dropped. A single pending flag, raised by setValue and cleared
 * by the first delivery, is shared by every wrapped observer.
 */
package ru.pelraro.cloud.presentation.livedata;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleEventLiveData<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);
    private boolean nullAllowed;
    private boolean singleDelivery;
    private boolean singleObserver;

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // With the limit on, a second observer is ignored rather than replacing the first.
        if (singleObserver && hasObservers()) {
            return;
        }
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T value) {
                // Skips nulls unless allowed, and repeated deliveries in single-delivery mode
                if (
                        (!nullAllowed && value == null) ||
                                (singleDelivery && !pending.compareAndSet(true, false))
                ) {
                    return;
                }
                observer.onChanged(value);
            }
        });
    }

    @Override
    public void setValue(T value) {
        // The flag must be raised before the base call, because LiveData dispatches to active
        // observers inside setValue itself.
        pending.set(true);
        super.setValue(value);
    }

    // Switches the single-event behaviour (one delivery per value, one observer) on or off.
    public void setEnabled(boolean enabled) {
        singleDelivery = enabled;
        singleObserver = enabled;
    }

    public void setNullAllowed(boolean nullAllowed) {
        this.nullAllowed = nullAllowed;
    }
}
