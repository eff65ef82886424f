package app.lordevio.collage.ui

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 * This LiveData only calls the observer if there's an explicit call to setValue(), postValue() or setEvent().
 *
 * Note that only one observer is going to be notified of changes.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    // Flag indicating that we have called setValue or postValue, this is reset once the observer has been notified.
    private val pending = AtomicBoolean(false)

    /**
     * All observers share one pending flag, so the first to see a value clears it and the others
     * skip that value.
     */
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Only forward values that are still pending
        super.observe(
            owner
        ) { value ->
            if (pending.compareAndSet(true, false)) {
                // A value set while no observer is active stays pending and is delivered once,
                // when an observer becomes active.
                observer.onChanged(value)
            }
        }
    }

    override fun postValue(value: T) {
        // The flag is raised before posting, so the main-thread dispatch finds the value pending.
        pending.set(true)
        super.postValue(value)
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
    @MainThread
    fun setEvent(value: T? = null) {
        setValue(value)
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
    }
}
