/*
 * Ties a platform screen capture callback to an activity's lifecycle. Added as a lifecycle
 * observer, it registers the callback for main thread delivery on each start and unregisters it on
 * each stop, so the callback fires only while the activity is started.
 */
package team.vk.cloud.screenshot.detection.impl.detector

import android.app.Activity
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

@RequiresApi(api = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
class CaptureCallbackRegistrar(
    private val activity: ComponentActivity,
    private val callback: Activity.ScreenCaptureCallback,
) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        activity.registerScreenCaptureCallback(
            /* executor = */ ContextCompat.getMainExecutor(activity),
            /* callback = */ callback,
        )
    }

    override fun onStop(owner: LifecycleOwner) {
        activity.unregisterScreenCaptureCallback(callback)
        super.onStop(owner)
    }
}
