package team.vk.cloud.initializer.ui.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import team.vk.cloud.initializer.ui.UiInitializer

/**
 * Runs the UI component initializers before the first activity is created; later activities find
 * them done, as [UiInitializer] runs them once.
 */
class UiInitializerActivityLifecycleCallback(
    private val uiInitializer: UiInitializer,
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        uiInitializer.initialize()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Before API 29 there is no pre-created callback.
        uiInitializer.initialize()
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
