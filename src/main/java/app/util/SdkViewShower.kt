package app.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Follows an SDK screen (activity, fragment, dialog or view host) and logs when it is shown and
 * hidden, under the screen's tag.
 */
class SdkViewShower {

    fun attach(owner: LifecycleOwner, tag: String, parentName: String? = null) {
        val name = if (parentName == null) tag else "$tag $parentName"
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> AuthLogger.log("VkSdkUi: $name shown")
                Lifecycle.Event.ON_PAUSE -> AuthLogger.log("VkSdkUi: $name hidden")
                Lifecycle.Event.ON_DESTROY -> AuthLogger.log("VkSdkUi: $name closed")
                else -> Unit
            }
        })
    }

    fun show(owner: LifecycleOwner, tag: String, parentName: String? = null) = attach(owner, tag, parentName)
}
