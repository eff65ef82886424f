/*
 * Detects screenshots by watching the media store for changed images and passing each item to a
 * subclass check. Either getter registers a lifecycle-bound content observer and returns the one
 * shared flow. When the check invokes its callback, a coroutine emits into the flow and then
 * reports the detection, while exceptions from the check are logged and reported as errors.
 */
package team.vk.cloud.screenshot.detection.impl.detector

import screenshot.analytics.ScreenshotDetectorAnalyticsParams
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.ComponentActivity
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

abstract class LegacyScreenshotDetector(private val analytics: ScreenshotDetectorAnalytics) : ScreenshotDetector {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * With no buffer and no replay, emit waits for current collectors, and events raised while
     * nothing collects are dropped.
     */
    private val screenshotFlow = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 0,
        BufferOverflow.SUSPEND,
    )

    /**
     * Holds only the most recent item, so notifications for A, B, A check A twice.
     */
    private var lastUri: Uri? = null

    abstract fun checkScreenshot(activity: ComponentActivity, uri: Uri, screenCaptureCallback: () -> Unit)

    private fun createContentObserver(
        activity: ComponentActivity,
        place: Place,
    ): ContentObserver {
        return object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)

                // Dropping the query means notifications for one item differ only by path, so they
                // compare equal below; a null URI is ignored.
                val contentUri = uri?.buildUpon()?.clearQuery()?.build() ?: return
                // Ignore repeated notifications for the same image
                lastUri = contentUri.takeIf { it != lastUri } ?: return

                try {
                    // The check runs here on the main thread; only the callback's work moves to
                    // the background scope.
                    checkScreenshot(activity, contentUri) {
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
                } catch (e: Exception) {
                    // Only failures raised synchronously by the check reach this handler; failures
                    // inside the launched coroutine do not.
                    Log.e(this::class.simpleName, "Exception when tried to fetch file info", e)
                    analytics.trackError(
                        ScreenshotDetectorAnalyticsParams(
                            place = place,
                            orientation = activity.orientationName,
                        ),
                        e,
                    )
                }
            }
        }
    }

    private fun registerObserver(activity: ComponentActivity, place: Place) {
        val contentObserver = createContentObserver(activity, place)
        // Each call adds another registrar, so calling twice for one activity registers two
        // observers.
        activity.lifecycle.addObserver(ContentObserverRegistrar(activity, contentObserver))
    }

    override suspend fun getScreenshotFlow(activity: ComponentActivity, place: Place): Flow<Unit> {
        registerObserver(activity, place)
        return screenshotFlow
    }

    override fun getScreenshotEvents(activity: ComponentActivity, place: Place): LiveData<Unit> {
        registerObserver(activity, place)
        return screenshotFlow.asLiveData()
    }
}
