/*
 * A MutableLiveData that, in the default single-delivery mode, hands each value passed to setValue
 * to only one observer, and only once. setValue raises a pending flag, and a wrapped observer must
 * win compareAndSet(true, false) before it forwards the value, so a value replayed to an observer
 * that registers again is skipped. Null values are never forwarded. With singleDelivery false,
 * every non-null value reaches every observer.
 */
package ru.pelraro.cloud.library.utils.livedata;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    private boolean singleDelivery = true;

    public SingleLiveEvent() {
    }

    public SingleLiveEvent(Boolean singleDelivery) {
        this.singleDelivery = singleDelivery;
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {

        if (singleDelivery && hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }
        super.observe(owner,new Observer<T>() {
                    @Override
                    public void onChanged(@Nullable T value) {
                        if (value == null) return;
                        if (singleDelivery) {
                            // The first wrapper to clear the flag delivers the value; any other
                            // observer of the same value sees false and drops it.
                            if (pending.compareAndSet(true, false)) {
                                    observer.onChanged(value);
                            }
                        } else {
                            observer.onChanged(value);
                        }

                    }
                }
        );
    }

    @Override
    public void setValue(@Nullable T value) {
        pending.set(true);
        super.setValue(value);
    }

    /**
     * With setPending true the flag is raised, and because the wrappers never consume the null, it
     * stays raised; with false the flag is left as it was.
     */
    public void clear(boolean setPending) {
        if (setPending) {
            this.setValue(null);
        } else {
            super.setValue(null);
        }
    }
}
