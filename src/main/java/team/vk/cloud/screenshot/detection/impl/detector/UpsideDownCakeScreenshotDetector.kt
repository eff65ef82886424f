/*
 * Detects screenshots through the platform screen capture callback instead of watching media. Each
 * getter registers a callback bound to the activity's lifecycle through the registrar and returns
 * the one shared flow. Each callback launches a coroutine that emits into the flow and then
 * reports the detection with the place and the activity's orientation at that moment.
 */
package team.vk.cloud.screenshot.detection.impl.detector

import screenshot.analytics.ScreenshotDetectorAnalyticsParams
import android.app.Activity
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.annotation.RequiresApi
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.ui.orientation.orientationName
import team.vk.cloud.screenshot.detection.api.analytics.Place
import team.vk.cloud.screenshot.detection.api.detector.ScreenshotDetector
import team.vk.cloud.screenshot.detection.impl.analytics.ScreenshotDetectorAnalytics

@RequiresApi(api = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
class UpsideDownCakeScreenshotDetector(private val analytics: ScreenshotDetectorAnalytics): ScreenshotDetector, DefaultLifecycleObserver {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Captures that happen while nothing collects are dropped, and emit waits until current
     * collectors take the value.
     */
    private val screenshotFlow = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 0,
        BufferOverflow.SUSPEND,
    )

    private fun registerObserver(
        activity: ComponentActivity,
        place: Place,
    ) {
        // The callback captures place and activity, so each registration reports the place it was
        // registered for.
        val screenCaptureCallback = Activity.ScreenCaptureCallback {
            onScreenCaptured(place, activity)
        }
        activity.lifecycle.addObserver(
            CaptureCallbackRegistrar(
                activity = activity,
                callback = screenCaptureCallback,
            ),
        )
    }

    private fun onScreenCaptured(place: Place, activity: ComponentActivity) {
        // Work moves to the background scope; its SupervisorJob keeps one failed launch from
        // cancelling later ones.
        scope.launch {
            screenshotFlow.emit(Unit)
            analytics.trackDetected(
                ScreenshotDetectorAnalyticsParams(
                    place = place,
                    orientation = activity.orientationName,
                ),
            )
        }
    }

    override suspend fun getScreenshotFlow(activity: ComponentActivity, place: Place): Flow<Unit> {
        registerObserver(activity, place)
        return screenshotFlow
    }

    /**
     * Each call creates a new LiveData that collects the flow only while it has active observers.
     */
    override fun getScreenshotEvents(activity: ComponentActivity, place: Place): LiveData<Unit> {
        registerObserver(activity, place)
        return screenshotFlow.asLiveData()
    }
}
