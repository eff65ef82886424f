/*
 * Picks the viewer route for a media item by comparing its size with a remotely configured limit,
 * then publishes the route as LiveData for the container fragment.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.text

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.pelraro.cloud.models.item.CloudMediaItem
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import javax.inject.Inject

class TextViewerContainerViewModel @Inject constructor() : ViewModel() {

    private val mutableRoute = MutableLiveData<ViewerRoute>()

    val route: LiveData<ViewerRoute> = mutableRoute

    fun chooseRoute(item: CloudMediaItem) {
        // Falls back to 1 MiB when the remote limit is not positive
        val bigFileSizeLimit = RemoteParams.getInstance().getTextViewerMaxFileSize()
            .takeIf { it > 0 }
            ?: 1048576L

        // A size equal to the limit still counts as text: with the 1048576 fallback, a
        // 1048576-byte item gives TextRoute and a 1048577-byte item gives BigFileRoute.
        if (item.size <= bigFileSizeLimit) {
            mutableRoute.setValue(TextRoute(item))
        } else {
            mutableRoute.setValue(BigFileRoute(item))
        }
    }
}
