/*
 * Holds one mini-app banner's display data as a Banner; every field is nullable, and infoText
 * defaults to null.
 */
package miniapp2

import com.vk.external.miniapp.net.personal.BannerType

class MiniAppBanner(
    val lightIconUrl: String?,
    val darkIconUrl: String?,
    val title: String?,
    val bannerType: BannerType?,
    val description: String?,
    private val background: String?,
    private val action: String?,
    private val actionUrl: String?,
    val rulesUrl: String?,
    val infoText: String? = null
) : Banner {
}
