/*
 * Detects screenshots by watching MediaStore external images through a ContentObserver, and leaves
 * the decision about each changed item to a subclass. Construction adds a lifecycle observer to
 * the activity. Its onCreate registers the content observer, and its onDestroy unregisters it and
 * clears the listeners. Each new changed URI goes to queryDataForScreenshot, whose callback
 * notifies every registered listener. Exceptions from the query are logged and reported to
 * analytics.
 */
package ru.pelraro.android_utils.screenshot

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ru.pelraro.android_utils.screenshot.ScreenshotDetector.OnScreenshotTakeListener

internal abstract class LegacyScreenshotDetector(
    protected val activity: ComponentActivity,
    private val analytics: ScreenshotAnalytics
) : ScreenshotDetector, DefaultLifecycleObserver {

    /**
     * Holds only the most recently handled URI, so a repeated notification for the same URI is
     * skipped, but the sequence A, B, A still runs three queries.
     */
    private var lastUri: Uri? = null
    private val observers: LinkedHashSet<OnScreenshotTakeListener> = LinkedHashSet()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        private var contentObserver: ContentObserver? = null

        override fun onCreate(owner: LifecycleOwner) {
            val contentObserver = createContentObserver().also { contentObserver = it }
            // notifyForDescendants is true, so changes to individual image URIs beneath the
            // collection URI are delivered, not only changes to the collection itself.
            activity.contentResolver.registerContentObserver(
                EXTERNAL_CONTENT_URI,
                true,
                contentObserver
            )
        }

        override fun onDestroy(owner: LifecycleOwner) {
            contentObserver?.let {
                activity.contentResolver.unregisterContentObserver(it)
            }
            observers.clear()
        }
    }

    private fun createContentObserver(): ContentObserver {
        // Passing mainHandler delivers onChange on the main thread, the same thread as the
        // lifecycle callbacks that clear observers.
        return object : ContentObserver(mainHandler) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)
                if (uri != null && lastUri != uri) {
                    lastUri = uri

                    try {
                        queryDataForScreenshot(uri) {
                            observers.forEach { it.onScreenshotTake() }
                        }
                    }
                    catch (e: Exception) {
                        Log.e("LegacyScreenshotDetector", "exception when tried to fetch file info", e)
                        analytics.errorWhenQueryFileInfo()
                    }
                }
            }
        }
    }

    init {
        activity.lifecycle.addObserver(lifecycleObserver)
    }

    abstract fun queryDataForScreenshot(uri: Uri, onScreenshotDetect: () -> Unit)

    override fun observe(observer: OnScreenshotTakeListener) {
        observers.add(observer)
    }

    override fun removeObserver(observer: OnScreenshotTakeListener) {
        observers.remove(observer)
    }
}
