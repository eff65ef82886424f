/*
 * Detects screenshots on Android 14 and later through the activity's ScreenCaptureCallback, which
 * notifies every registered listener. The first observe call attaches this object to the activity
 * lifecycle. onCreate then registers the callback on the main executor, and onDestroy unregisters
 * it and clears the listeners.
 */
package ru.pelraro.android_utils.screenshot

import android.app.Activity.ScreenCaptureCallback
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ru.pelraro.android_utils.screenshot.ScreenshotDetector.OnScreenshotTakeListener

@RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
internal class UpsideDownCakeScreenshotDetector(
    private val activity: ComponentActivity
) : ScreenshotDetector, DefaultLifecycleObserver {

    private val observers = LinkedHashSet<OnScreenshotTakeListener>()
    private val screenCaptureCallback = ScreenCaptureCallback { observers.forEach { it.onScreenshotTake() } }

    override fun observe(observer: OnScreenshotTakeListener) {
        // Lifecycle ignores an observer that is already added, so repeated observe calls register
        // the callback only once. If the activity is already created, onCreate is replayed at
        // once.
        activity.lifecycle.addObserver(this)
        observers.add(observer)
    }

    override fun removeObserver(observer: OnScreenshotTakeListener) {
        observers.remove(observer)
    }

    override fun onCreate(owner: LifecycleOwner) {
        activity.registerScreenCaptureCallback(ContextCompat.getMainExecutor(activity), screenCaptureCallback)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        activity.unregisterScreenCaptureCallback(screenCaptureCallback)
        observers.clear()
    }
}
