package ru.pelraro.cloud.resources.xmlreplacer

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Puts the replacing layout factory on each activity's inflater: before onCreate where the platform
 * reports it (Q and above), right after onCreate below Q.
 */
class XmlResourcesReplacerLifecycleCallback(
    private val replacer: XmlResourcesReplacer,
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        replacer.installIfEnabled(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        replacer.installIfBelowQ(activity)
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
