// Stand-in for the VK super-app kit's passport screen (the VK web page of the user's VK account): no VK web stands
// behind it, so its arguments name no page and the screen opens empty.
package passport

import android.os.Bundle
import com.vk.superapp.browser.ui.VkBrowserFragment

class PassportFragment : VkBrowserFragment() {

    companion object {
        /** The arguments of the passport page; no VK web page stands behind it, so none is named. */
        fun createArgs(accessToken: String?, url: String?, flag: Boolean): Bundle = Bundle()
    }
}
