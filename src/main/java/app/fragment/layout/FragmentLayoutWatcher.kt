/*
 * Reports the keyboard-open parameters of the fragment's activity to `listener`, but only when
 * they differ from the last value reported. The watcher registers itself as a lifecycle observer
 * when constructed. On resume it attaches a global layout listener to the fragment's view, and on
 * pause it removes it, so only layout passes while the fragment is resumed are checked. Each
 * checked pass reads fresh parameters and compares them with `state`.
 */
package app.fragment.layout

import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.ui.keyboard.KeyboardOpenParams
import app.ui.keyboard.getKeyboardOpenParams

class FragmentLayoutWatcher(
	private val fragment: Fragment,
	private val listener: (KeyboardOpenParams) -> Unit
) : LifecycleObserver {
	
	/**
	 * Last value passed to `listener`. It starts as null and the parameters are non-null, so the
	 * first check always dispatches. It is not reset on pause, so after resume only a change from
	 * the pre-pause value is reported.
	 */
	private var state: KeyboardOpenParams? = null
	
	@OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
	fun onLifecycleResume() {
		addLayoutListener()
	}
	
	@OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
	fun onLifecyclePause() {
		removeLayoutListener()
	}
	
	/**
	 * Kept in a field because the same instance must be given to both add and remove.
	 */
	private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
		refreshState()
	}
	
	// Registered after the listener exists, since adding the observer may dispatch ON_RESUME at once
	init {
		fragment.lifecycle.addObserver(this)
	}
	
	private fun addLayoutListener() {
		fragment.view!!.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
	}
	
	private fun removeLayoutListener() {
		fragment.view!!.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
	}
	
	private fun refreshState() {
		val params = fragment.activity!!.getKeyboardOpenParams()
		// Uses `equals`, so equal parameters from repeated layout passes produce no callback.
		if (params == state) {
			return
		} else {
			dispatchState(params)
		}
	}
	
	private fun dispatchState(params: KeyboardOpenParams) {
		state = params
		listener(params)
	}
}
