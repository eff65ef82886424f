/*
 * Bundles up to seven optional lambdas into one ActivityLifecycleAdapter and registers it on the
 * Application. After that, every activity lifecycle event in the process reaches the matching
 * lambda.
 */
package app.push.setup

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Wrapper that registers activity lifecycle callbacks with the system.
 */
class ActivityCallbackRegistrar(
    private val application: Application,
) {
    fun registerLifecycleCallbacks(
        onActivityCreated: ((Activity, Bundle?) -> Unit)?,
        onActivityStarted: ((Activity) -> Unit)?,
        onActivityResumed: ((Activity) -> Unit)?,
        onActivityPaused: ((Activity) -> Unit)?,
        onActivityStopped: ((Activity) -> Unit)?,
        onActivitySaveInstanceState: ((Activity, Bundle) -> Unit)?,
        onActivityDestroyed: ((Activity) -> Unit)?,
    ) {
        val callbacks = ActivityLifecycleAdapter(
            onActivityCreated,
            onActivityStarted,
            onActivityResumed,
            onActivityPaused,
            onActivityStopped,
            onActivitySaveInstanceState,
            onActivityDestroyed,
        )
        // Each call registers a new adapter and keeps no reference to it, so nothing here can
        // unregister it later.
        application.registerActivityLifecycleCallbacks(callbacks)
    }
}
