/*
 * Attaches a view to SdkViewShower through the lifecycle of its activity's last visible fragment,
 * or of the activity itself. It logs a warning when neither exists.
 */
package sdk.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.util.AuthLogger
import app.util.SdkViewShower
import com.vk.core.extensions.findActivity

class VkSdkViewAttacher(view: View) {
    init {
        val fragmentActivity = view.context.findActivity() as? FragmentActivity
        // Checks only the activity's top-level fragments; lastOrNull picks the latest-added one
        // that is visible.
        val lastVisibleFragment = fragmentActivity?.supportFragmentManager?.fragments?.lastOrNull { it.isVisible }
        // Falls back to the activity when no fragment is visible. It is null when the context has
        // no FragmentActivity.
        val parentLifecycleOwner: LifecycleOwner? = lastVisibleFragment ?: fragmentActivity
        val tag = when (view) {
            is VkSdkTaggable -> view.tag()
            else -> "VkSdkView"
        }
        // The label passed along records which kind of owner was chosen, matching the choice
        // above.
        val parentName = when {
            lastVisibleFragment != null -> "(parent is fragment)"
            fragmentActivity != null -> "(parent is activity)"
            else -> null
        }
        if (parentLifecycleOwner != null) {
            SdkViewShower().attach(parentLifecycleOwner, tag, parentName)
        } else {
            AuthLogger.logger.warn("VkSdkUiListenerImpl: null lifecycle owner of $tag")
        }
    }
}
