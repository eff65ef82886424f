/*
 * Drives a time-limited promo by turning a JSON config into the switch, time window, links and
 * show rules that BasePromoManager reads through the overridden members. The config is parsed once
 * from ConfigStorage. A store listener registered at init keeps a device flag saying whether the
 * Google store is present. checkEnabled combines that flag with isActive. After any successful
 * tryShowScreen, banners are skipped until the process restarts. A per-user participant flag feeds
 * both the screen and the banner non-participant checks.
 */
package ru.pelraro.cloud.ui.billing.sevenyears

import android.content.Context
import java.util.Date
import ru.pelraro.cloud.billing.helpers.common.StoreCheckListener
import ru.pelraro.cloud.network.models.SevenYearsItem
import ru.pelraro.id.data.parsers.deserializer.JsonParser
import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.promo.items.PromoAction
import ru.pelraro.cloud.ui.billing.blackfriday.manager.BasePromoManager
import ru.pelraro.cloud.ui.billing.helper.ShowConfig
import ru.pelraro.cloud.ui.billing.sevenyears.view.banner.SevenYearsBanner
import ru.pelraro.cloud.ui.views.adapter.banner.BaseBannerItem
import ru.pelraro.cloud.utils.ConfigStorage
import ru.pelraro.cloud.utils.log.Logger

object SevenYearsManager : BasePromoManager() {
    private const val PROMO_NAME = "seven_years_promo"

    /**
     * These two ids are returned unchanged by getPromoId and getSecondPromoId.
     */
    private const val mainPromoId = "4d10e9e1-0616-4284-8f3d-0feefef1a714"
    private const val altPromoId = "ff30271e-5429-447f-852c-070b7b4227e1"

    // Set once the promo screen has been shown; later banner checks are skipped
    private var screenShown: Boolean = false

    init {
        // The reported store list is reduced to a single boolean preference, which checkEnabled
        // and getDisableReason read later.
        StoreCheckListener.addListener {
            settings.setDeviceFlag("hasGoogleStore", it.contains(StoreCheckListener.STORE.GOOGLE))
        }
    }

    /**
     * Built from the seven_years_show_config string. start and end are compared with Date().time,
     * so they are epoch milliseconds.
     */
    private class Config(
            val enabled: Boolean,

            val start: Long,
            val end: Long,

            val discOLink: String?,
            val giftsLink: String?,

            val screenShow: ShowConfig,
            val bannerShow: ShowConfig
            ) : SevenYearsItem

    private val settings
        get() = getPreferences()

    /**
     * Parsed on first access and then cached. On any throw, including a null result hitting !!,
     * the fallback has end 0, so isActive stays false even when forced.
     */
    private val config: Lazy<Config> = lazy {
        try {
            JsonParser.fromJson(ConfigStorage.getString("seven_years_show_config"), Config::class.java)!! as Config
        } catch (e: Throwable) {
            log("can't parse config ${ConfigStorage.getString("seven_years_show_config")}")
            Config(false, 0, 0, null, null, ShowConfig(0, 0, 0, 0, 0, 0), ShowConfig(0, 0, 0, 0, 0, 0))
        }
    }

    private fun getConfig(): Config {
        return config.value
    }

    /**
     * A user with no stored flag counts as a non-participant.
     */
    private val isNotParticipant: Boolean
        get() = !settings.getUserFlag("is_participant", false)


    fun getDiscountLink(): String? {
        return getConfig().discOLink
    }

    fun getGiftsLink2(): String? {
        return getConfig().giftsLink
    }

    fun setParticipant(value: Boolean) {
        settings.setUserFlag("is_participant", value)
    }

    override val onlyPro: Boolean
        get() = false

    override fun log(msg: String) {
        Logger.debug(promoName, msg)
    }

    /**
     * Cases are tested in order and the first match wins, so a corporate user outside allowed
     * regions and territories reports frTer. A missing store flag counts as present, so ggle means
     * the flag was stored as false.
     */
    override fun getDisableReason(): String {
        return when {
            getContext() == null -> {
                "noCxt"
            }
            !isRegionAllowed() && !isTerritoryAllowed() -> {
                "frTer"
            }
            isCorporate() -> "corp"
            InfoBlocksManager.isBizUser(getContext()) -> "biz"
            !isSupportedAccount() -> "soz"
            settings.getDeviceFlag("hasGoogleStore", true) -> "Ok"
            else -> "ggle"
        }
    }

    override fun tryShowScreen(context: Context, source: String): Boolean {
        // screenShown only ever moves from false to true, so a later failed attempt cannot reopen
        // banners.
        return super.tryShowScreen(context, source).also { if (!screenShown) screenShown = it }
    }

    override val screenShow: ShowConfig
        get() = getConfig().screenShow

    override fun checkPromoId(promoId: String): Boolean {
        return true
    }

    override fun isScreenActive(): Boolean {
        return isActive()
    }

    override val bannerPriority: Int
        get() = 0

    override val promoName: String
        get() = PROMO_NAME

    override fun getSecondPromoId(): String {
        return altPromoId
    }

    override fun getPromoId(): String {
        return mainPromoId
    }

    override val bannerShow: ShowConfig
        get() = getConfig().bannerShow

    override fun createBanner(action: PromoAction, root: InfoBlocksManager.ROOT): BaseBannerItem {
        return SevenYearsBanner(action)
    }

    /**
     * The result is passed to setPromoEnabled before it is returned, and a false result also logs
     * the code from getDisableReason.
     */
    override fun checkEnabled(id: Long?): Boolean {
        return (settings.getDeviceFlag("hasGoogleStore", true) && isActive()).also {
            SevenYearsManager.setPromoEnabled(it)
            if (!it) {
                SevenYearsManager.log("not enable reason" + SevenYearsManager.getDisableReason())
            }
        }
    }

    override val bannerActive: Boolean
        get() = true

    override fun canShowBanner(): Boolean {
        return if (screenShown) {
            log("screen shown skip")
            false
        } else {
            super.canShowBanner()
        }
    }

    override val screenNonParticipant: Boolean
        get() = isNotParticipant

    override fun openScreen(context: Context, source: String) {
        SevenYearsActivity.start(context)
    }

    /**
     * Start is inclusive and end exclusive: with start 100 and end 200, a time of 200 is already
     * inactive. enabled false and not forced gives false whatever the dates.
     */
    override fun isActive(): Boolean {
        val cTime = Date().time
        return (getConfig().enabled || isForced())
                && getConfig().start <= cTime && getConfig().end > cTime
    }

    override val bannerNonParticipant: Boolean
        get() = isNotParticipant

}
