/*
 * Delivers each LoadResult set through setValue at most once. The pending flag is shared, so only
 * the first wrapped observer to run claims the value.
 */
package ru.pelraro.cloud.presentation.livedata;

import outcome.LoadResult;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleResultLiveData<T> extends ForwardingLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, Observer<? super LoadResult<T>> observer) {
        // Extra observers are still registered after the warning. They compete for the same flag,
        // so each value reaches only one of them.
        if (hasObservers()) {
            Log.w("ResSingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, new Observer<LoadResult<T>>() {
            @Override
            public void onChanged(LoadResult<T> value) {
                // compareAndSet clears the flag as it checks it, so redelivery of the same value,
                // for example after an observer becomes active again, is skipped.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(value);
                }
            }
        });
    }

    @Override
    public void setValue(LoadResult<T> value) {
        pending.set(true);
        super.setValue(value);
    }

}
