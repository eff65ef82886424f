/*
 * Attaches any dialog fragment to SdkViewShower. It uses the fragment's own tag when it implements
 * VkSdkTaggable, and VkSdkDialogFragment otherwise.
 */
package sdk.ui

import androidx.fragment.app.DialogFragment
import app.util.SdkViewShower

/**
 * Attaches a dialog fragment without inheriting from [VkSdkDialogFragment].
 */
class VkSdkDialogFragmentAttacher(dialogFragment: DialogFragment) {
    init {
        (dialogFragment as? VkSdkTaggable)?.tag()?.let {
            SdkViewShower().attach(dialogFragment, it)
        } ?: SdkViewShower().attach(dialogFragment, "VkSdkDialogFragment")
    }
}
