/*
 * Gives every Application.ActivityLifecycleCallbacks method an empty body, so subclasses override
 * only the events they need and pass the result to the compat registration helpers.
 */
package ru.pelraro.synolio.runtime.utils.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The suppression covers the parameters that the empty bodies never read.
 */
@Suppress("UNUSED_PARAMETER")
open class BaseActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(act: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityDestroyed(act: Activity) = Unit

    override fun onActivityPaused(act: Activity) = Unit

    override fun onActivityResumed(act: Activity) = Unit

    override fun onActivitySaveInstanceState(act: Activity, outState: Bundle) = Unit

    override fun onActivityStarted(act: Activity) = Unit

    override fun onActivityStopped(act: Activity) = Unit
}
