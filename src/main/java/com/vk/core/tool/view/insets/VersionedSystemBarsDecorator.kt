/*
 * Chooses the system bars implementation by the app's target SDK and forwards every call to it
 * unchanged.
 */
package com.vk.core.tool.view.insets

import android.app.Activity
import app.insets.SystemBarsListener
import app.insets.SystemBarsState

internal class VersionedSystemBarsDecorator(
    private val activity: Activity
) : SystemBarsDecorator {

    private val isTargetSdk35Plus: Boolean
        get() = (activity.applicationInfo.targetSdkVersion >= 35)

    /**
     * Target SDK 35 or higher gets CustomSystemBarsDecorator, which wraps the content view itself;
     * lower targets use WindowSystemBarsDecorator.
     */
    private fun createDelegate(): BaseSystemBarsDecorator = when {
        isTargetSdk35Plus -> CustomSystemBarsDecorator(activity)
        else -> WindowSystemBarsDecorator(activity)
    }

    /**
     * Built lazily on the first call, so the target check runs once and every later call reaches
     * the same instance.
     */
    private val implementation: BaseSystemBarsDecorator by lazy { createDelegate() }

    override fun applySystemBarsState2(newSystemBarsState: SystemBarsState?): Boolean {
        return implementation.applySystemBarsState2(newSystemBarsState)
    }

    override fun removeSystemBarsState2(): Boolean {
        return implementation.removeSystemBarsState2()
    }

    override fun addSystemBarsListener(listener: SystemBarsListener): Boolean {
        return implementation.addSystemBarsListener(listener)
    }

    override fun removeSystemBarsListener(listener: SystemBarsListener): Boolean {
        return implementation.removeSystemBarsListener(listener)
    }

    override fun getSystemBarsState(): SystemBarsState {
        return implementation.getSystemBarsState()
    }

}
