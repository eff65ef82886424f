/*
 * Keeps a KeyboardVisibilityHelper attached to the current activity for the life of a lifecycle
 * owner. On each ON_START it detaches any existing helper and attaches a new one with the listener
 * added. On ON_DESTROY it detaches and clears the helper.
 */
package ru.pelraro.ludvig_captcha.presentation.captcha.common.webview.capcha

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import mo.KeyboardVisibilityHelper

internal class KeyboardVisibilityHelperDelegate(
  lifecycleOwner: LifecycleOwner,
  private val listener: KeyboardVisibilityHelper.Listener,
  private val activityProvider: () -> Activity?,
) : LifecycleEventObserver {

  private var keyboardHelper: KeyboardVisibilityHelper? = null

  init {
    lifecycleOwner.lifecycle.addObserver(this)
  }

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    when (event) {
      Lifecycle.Event.ON_START -> {
        // If there is no activity, this start is skipped and any earlier helper stays attached.
        val activity = activityProvider.invoke() ?: return
        keyboardHelper?.detach()
        keyboardHelper = KeyboardVisibilityHelper.attach(activity)?.apply { addListener(listener) }
      }

      // Detaches on destroy, not on stop; each start replaces the previous helper.
      Lifecycle.Event.ON_DESTROY -> {
        keyboardHelper?.detach()
        keyboardHelper = null
      }

      else -> Unit
    }
  }
}
