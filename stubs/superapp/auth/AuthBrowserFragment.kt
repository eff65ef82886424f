// Stand-in for the VK super-app kit's auth browser screen (the VK web pages of the sign-in, such as the ban page): no VK
// web stands behind it, so its arguments name no page and the screen opens empty.
package superapp.auth

import android.os.Bundle
import com.vk.auth.restore.RestoreNavValue
import com.vk.auth.utils.VkPassportPage
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.api.models.BanInfo

class AuthBrowserFragment : VkBrowserFragment() {

    companion object {
        /** The arguments of the ban page for [banInfo]; no VK web page stands behind it, so none is named. */
        fun createArgs(banInfo: BanInfo): Bundle = Bundle()

        /** The arguments of the account restore page; no VK web page stands behind it, so none is named. */
        fun createRestoreParams(sid: String?, login: String?, phone: String?, navValue: RestoreNavValue?): Bundle = Bundle()

        /** The arguments of the sign-in web pages; no VK web page stands behind them, so none is named. */
        val factory = Factory
    }

    object Factory {
        fun createAuthArgs(
            accessToken: String?,
            authCredentials: VkAuthCredentials?,
            needSkipAuth: Boolean,
            initURL: VkPassportPage,
        ): Bundle = Bundle()

        fun createSessionArgs(accessToken: String?, authCredentials: VkAuthCredentials?, needSkipAuth: Boolean): Bundle = Bundle()

        fun createBannedArgs(banInfo: BanInfo): Bundle = Bundle()

        fun createRestoreArgs(url: String, eventTitle: String?, eventScreen: SchemeStatSak.EventScreen?): Bundle = Bundle()
    }
}
