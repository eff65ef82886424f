/*
 * Extends SystemBarsDecorator with inset-applied and fullscreen flags, an inset reset and
 * lifecycle observation.
 */
package app.insets

import androidx.lifecycle.LifecycleOwner

import com.vk.core.tool.view.insets.SystemBarsDecorator

interface InsetsAwareScreen : SystemBarsDecorator {

    val isInsetsApplied: Boolean

    fun resetInsets()

    val isFullscreen: Boolean

    fun observeLifecycle(lifecycleOwner: LifecycleOwner)
}
