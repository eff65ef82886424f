package sdk.ui

import androidx.fragment.app.FragmentActivity
import app.util.SdkViewShower

/**
 * Attaches an activity under the given tag without inheriting from [VkSdkActivity].
 */
class VkSdkActivityAttacher(activity: FragmentActivity, tag: String) {
    /**
     * Attaching happens at construction, so create this in the activity's onCreate.
     */
    init {
        SdkViewShower().attach(activity, tag)
    }
}
