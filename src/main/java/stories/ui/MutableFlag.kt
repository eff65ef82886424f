/*
 * LiveData that, in single mode, delivers each set value at most once, to whichever wrapped
 * observer claims the pending flag first. Outside single mode it passes every non-null value to
 * all observers.
 */
package stories.ui

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class MutableFlag<T>(private var singleMode: Boolean = true) : MutableLiveData<T>() {

    private val pending: AtomicBoolean = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (singleMode && hasObservers()) {
            Log.i("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.")
        }

        super.observe(owner) { t ->
            // in single mode only a pending value is delivered, and only once
            if (t == null || singleMode && !pending.compareAndSet(true, false)) return@observe
            observer.onChanged(t)
        }
    }

    /**
     * Only setValue raises the flag. LiveData's postValue ends in setValue on the main thread, so
     * posted values are covered too.
     */
    override fun setValue(t: T) {
        pending.set(true)
        super.setValue(t)
    }

    companion object

}
