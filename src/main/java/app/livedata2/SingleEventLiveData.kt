/*
 * LiveData that delivers values as one-shot events: plain observe is blocked, observeEvent wraps
 * each ChangeHandler, and a CLEAR result resets the value to null so it is not delivered again.
 */
package app.livedata2

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import kotlin.e_2
import ru.pelraro.cloud.library.utils.livedata.evo.EvoResult

open class SingleEventLiveData<T>(private val isSingleMode: Boolean = true) : LiveData<T>() {

	@Suppress("OVERRIDE_DEPRECATION")
	@e_2
	override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
		// Blocks the standard route so that every observer goes through observeEvent.
		throw UnsupportedOperationException()
	}

	// In single mode only one observer may be attached at a time.
	fun observeEvent(owner: LifecycleOwner, observer: ChangeHandler<in T>) {
		if (!isSingleMode || !hasObservers()) {
			super.observe(owner) { dispatchChange(observer, this, it) }
		}
	}

	@Suppress("COMPARED_WITHOUT_NULL_CHECK")
	private fun dispatchChange(observer: ChangeHandler<in T>, data: SingleEventLiveData<T>, value: T) {
		// Null marks a consumed event and is never passed to handlers.
		if (value != null) {
			when (observer.onChanged(value)) {
				EvoResult.CLEAR -> data.setValue(null)
				else -> {
				}
			}
		}
	}
}
