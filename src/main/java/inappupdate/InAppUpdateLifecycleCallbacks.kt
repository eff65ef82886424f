package inappupdate

import android.app.Activity
import android.app.Application
import android.os.Bundle
import team.vk.cloud.update.inapp.entity.InAppUpdateState

/**
 * Callbacks to handle in-app update logic during activity lifecycle events.
 *
 * @property unsupportedActivities List of activities that do not support in-app updates.
 * @property inAppUpdateManagerProvider Provides the [InAppUpdateManager] to manage updates.
 * @property unregister Function that unregisters this callbacks.
 */
class InAppUpdateLifecycleCallbacks(
    private val unsupportedActivities: List<Class<out Activity>>,
    private val inAppUpdateManagerProvider: () -> InAppUpdateManager?,
    private val unregister: (InAppUpdateLifecycleCallbacks) -> Unit,
) : Application.ActivityLifecycleCallbacks {

    /**
     * The provider is called once, on first use, and its result, including null, is cached for
     * this instance's lifetime.
     */
    private val inAppUpdateManager by lazy { inAppUpdateManagerProvider() }

    /**
     * Determines if an activity is supported for in-app updates.
     *
     * @param activity The activity to check.
     * @return `true` if the activity is supported; `false` otherwise.
     */
    private fun isSupported(activity: Activity): Boolean {
        // Matches the exact runtime class only, so subclasses of a listed activity are still
        // treated as supported.
        return !unsupportedActivities.contains(activity.javaClass)
    }

    // Starts a pending update, or unregisters when no manager is available or no update is needed.
    override fun onActivityStarted(activity: Activity) {
        if (isSupported(activity)) {
            // Without a manager there is nothing to do, so the callbacks remove themselves instead
            // of checking on every start.
            with(inAppUpdateManager ?: return unregister(this)) {
                when (state) {
                    // Unregistering before finish keeps later activity starts from reaching a
                    // manager that has already been finalized.
                    InAppUpdateState.NO_NEED -> {
                        unregister(this@InAppUpdateLifecycleCallbacks)
                        finish()
                    }

                    // Runs on every start of a supported activity while the state stays
                    // NEED_UPDATE, so the manager must tolerate repeated calls.
                    InAppUpdateState.NEED_UPDATE -> startUpdate(activity)
                    else -> {}
                }
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
