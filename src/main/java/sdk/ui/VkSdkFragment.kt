/*
 * Base fragment that attaches itself to SdkViewShower in onAttach under tag(). The tag defaults to
 * VkSdkFragment, the same value as TAG.
 */
package sdk.ui

import android.content.Context
import androidx.fragment.app.Fragment
import app.util.SdkViewShower

abstract class VkSdkFragment : Fragment(), VkSdkTaggable {

    companion object {
        @Deprecated(message = "")
        const val TAG = "VkSdkFragment"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        SdkViewShower().attach(this, tag())
    }

    override fun tag(): String = "VkSdkFragment"
}
