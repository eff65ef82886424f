/*
 * Ties a content observer to an activity's lifecycle, registering it on each start for changes
 * under the external images collection and removing it on each stop.
 */
package team.vk.cloud.screenshot.detection.impl.detector

import android.database.ContentObserver
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ContentObserverRegistrar(
    private val activity: ComponentActivity,
    private val observer: ContentObserver,
) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Descendants are included because new images are reported under per item URIs below the
        // collection URI.
        activity.contentResolver.registerContentObserver(
            /* uri = */ MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            /* notifyForDescendants = */ true,
            /* observer = */ observer,
        )
    }

    override fun onStop(owner: LifecycleOwner) {
        activity.contentResolver.unregisterContentObserver(observer)
        super.onStop(owner)
    }
}
