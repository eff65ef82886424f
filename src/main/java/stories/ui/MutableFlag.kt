package stories.ui

import android.util.Log
import androidx.lifecycle.E_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class MutableFlag<T>(private var singleMode: Boolean = true) : E_2<T>() {

    private val pending: AtomicBoolean = AtomicBoolean(false)

    override fun k(owner: LifecycleOwner, observer: Observer<in T>) {
        if (singleMode && h()) {
            Log.i("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.")
        }

        super.k(owner) { t ->
            // in single mode only a pending value is delivered, and only once
            if (t == null || singleMode && !pending.compareAndSet(true, false)) return@k
            observer.onChanged(t)
        }
    }

    override fun q(t: T) {
        pending.set(true)
        super.q(t)
    }

    companion object

}
