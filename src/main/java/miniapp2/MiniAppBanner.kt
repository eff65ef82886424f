package miniapp2

import com.vk.external.miniapp.net.personal.BannerType

/**
 * All fields are nullable; infoText defaults to null, and background, action and actionUrl have no
 * getters.
 */
class MiniAppBanner(
    private val lightIconUrl: String?,
    private val darkIconUrl: String?,
    private val title: String?,
    private val bannerType: BannerType?,
    private val description: String?,
    private val background: String?,
    private val action: String?,
    private val actionUrl: String?,
    private val rulesUrl: String?,
    private val infoText: String? = null
) : Banner {

    /**
     * Read-only accessors; the banner is immutable after construction.
     */
    fun getBannerType() = bannerType

    fun getDarkIconUrl() = darkIconUrl

    fun getDescription() = description

    fun getInfoText() = infoText

    fun getLightIconUrl() = lightIconUrl

    fun getRulesUrl() = rulesUrl

    fun getTitle() = title

}
