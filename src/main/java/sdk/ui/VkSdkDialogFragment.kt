/*
 * Base dialog fragment that attaches itself to SdkViewShower in onAttach, once a context exists.
 * It uses a tag that subclasses may override.
 */
package sdk.ui

import android.content.Context
import androidx.fragment.app.DialogFragment
import app.util.SdkViewShower

abstract class VkSdkDialogFragment : DialogFragment(), VkSdkTaggable {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        SdkViewShower().attach(this, tag())
    }

    override fun tag(): String = "VkSdkDialogFragment"
}
