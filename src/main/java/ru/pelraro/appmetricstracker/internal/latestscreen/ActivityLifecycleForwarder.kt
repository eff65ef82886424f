package ru.pelraro.appmetricstracker.internal.latestscreen

import android.app.Activity
import ru.ok.tracer.utils.ActivityLifecycleListener

/** Tells the tracker the name of each activity that comes to the front. */
internal class ActivityLifecycleForwarder(
    private val onActivityChanged: (screenName: String) -> Unit,
) : ActivityLifecycleListener {
    override fun onActivityResumed(activity: Activity) {
        onActivityChanged(activity.javaClass.simpleName)
    }
}
