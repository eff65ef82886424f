/*
 * Contract shared by the screen wrapper and the version switch: listener registration, applying or
 * removing a state and reading the current one, with Boolean results reporting success.
 */
package com.vk.core.tool.view.insets

import app.insets.SystemBarsListener
import app.insets.SystemBarsState

interface SystemBarsDecorator {
    fun addSystemBarsListener(listener: SystemBarsListener): Boolean
    fun applySystemBarsState2(newSystemBarsState: SystemBarsState? = null): Boolean
    fun removeSystemBarsListener(listener: SystemBarsListener): Boolean
    fun removeSystemBarsState2(): Boolean
    fun getSystemBarsState(): SystemBarsState
}
