/*
 * Implements Application.ActivityLifecycleCallbacks by sending each of its seven callbacks to the
 * lambda for the same event, given at construction. ActivityCallbackRegistrar builds the adapter
 * and registers it.
 */
package app.push.setup

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class ActivityLifecycleAdapter(
    private val created: ((Activity, Bundle?) -> Unit)?,
    private val started: ((Activity) -> Unit)?,
    private val resumed: ((Activity) -> Unit)?,
    private val paused: ((Activity) -> Unit)?,
    private val stopped: ((Activity) -> Unit)?,
    private val saveInstanceState: ((Activity, Bundle) -> Unit)?,
    private val destroyed: ((Activity) -> Unit)?,
) : Application.ActivityLifecycleCallbacks {
    /**
     * A null lambda turns the event into a no-op. savedInstanceState is null on a fresh start and
     * is passed on as it is.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        created?.invoke(activity, savedInstanceState)
    }

    override fun onActivityDestroyed(activity: Activity) {
        destroyed?.invoke(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        paused?.invoke(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        resumed?.invoke(activity)
    }

    /**
     * outState is the Bundle that the system saves, so the lambda can write state into it.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        saveInstanceState?.invoke(activity, outState)
    }

    override fun onActivityStarted(activity: Activity) {
        started?.invoke(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        stopped?.invoke(activity)
    }
}
