package ru.pelraro.cloud.service.pushes

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.URLUtil
import androidx.lifecycle.Observer
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.AnalyticsSettings
import ru.pelraro.cloud.service.TariffChecker
import ru.pelraro.cloud.service.geo.GeoManager
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.utils.TextNormalizer
import ru.pelraro.cloud.utils.ValueComparator
import screens.ScreenResolver
import screens.ScreenResolverPending
import pushdata.HubLinkParser
import pushdata.PushInfo
import logging.Logger
import java.util.Locale
import java.util.concurrent.ExecutionException

abstract class BasePushHandler {
    abstract val channel: String
    abstract val tag: String

    private fun showNotification(info: PushInfo?, ctx: Context, tag: String?, data: Map<String, String>) {
        if (info == null) {
            return
        }

        NotificationHelper.showPush(ctx, info, null, tag, data)
        val analytics = Analytics.getInstance()
        analytics.onPromoTariffPushShown(info.action, info.promoTariffName,  !TextUtils.isEmpty(info.imageUrl))
    }

    open fun handle(tag: String?, data: Map<String, String>): Boolean {
        // Pushes whose tag differs from this handler's tag are not handled and return false.
        return if (tag == this.tag) {
            handlePush(data)
        } else {
            false
        }
    }

    protected abstract fun handlePush(data: Map<String, String>): Boolean

    @Throws(InterruptedException::class, ExecutionException::class)
    abstract fun process(data: Map<String, String>, ctx: Context)

    @Throws(ExecutionException::class, InterruptedException::class)
    protected fun handleHolidayPromo(data: Map<String, String>, ctx: Context, extraData: Bundle?, tag: String?): Boolean {
        Logger.debug(ctx, "[PUSH] This is holliday promo tarif push")
        val info = PushInfo()

        info.pushId = data["PushId"]
        info.tag = data["tag"]

        info.promoTariffName = data["PromoTarifName"]
        info.openScreenName = data["PromoOpenScreenName"]

        val title = getLocalized(data, LocalizedKey.TITLE)
        info.title = TextNormalizer.normalize(title)
        // A changed value after normalizing counts as a bad translation. Title and text are
        // combined, so one bad field is enough to report it.
        var badTranslation = ValueComparator.differs(title, info.title)

        val text = getLocalized(data, LocalizedKey.TEXT)
        info.text = TextNormalizer.normalize(text)
        badTranslation = badTranslation or ValueComparator.differs(text, info.text)

        info.action = data["action"]

        if (badTranslation) {
            AnalyticsSettings.reportBadTranslation()
        } else {
            AnalyticsSettings.reportGoodTranslation()
        }

        info.imageUrl = getLocalized(data, LocalizedKey.URL)

        val deepLink = data["deep-link"]
        // Deep links that fail URL validation are dropped silently, leaving info.deepLink unset.
        if (deepLink != null && URLUtil.isValidUrl(deepLink)) {
            info.deepLink = Uri.parse(deepLink)
        }

        val hubLink = data["hub_link"]
        if (hubLink != null) {
            info.hubLink = HubLinkParser.parse(hubLink)
        }

        info.tariffCheck = TariffChecker.check(data)
        // Order matters: a push matching several kinds is handled as promo tariff first, then open
        // screen, then regular. False means this handler did not consume it.
        return when {
            info.isPromoTariffPush() -> {
                Analytics.getInstance().onPromoPushReceived("promo_tariff", info.promoTariffName)
                showNotification(info, ctx, tag, data)
                true
            }
            info.isOpenScreenPush() -> {
                Analytics.getInstance().onPromoPushReceived("promo_open_screen", info.openScreenName)
                handleOpenScreen(info, ctx, tag, data)
                true
            }
            info.isRegularPush() -> {
                // Only the regular branch forwards extraData; the promo and open-screen paths
                // always pass null.
                NotificationHelper.showPush(ctx, info, extraData, tag, data)
                true
            }
            else -> {
                false
            }
        }
    }

    protected fun handleOpenScreen(info: PushInfo?, ctx: Context, tag: String?, data: Map<String, String>) {
        if (info == null) {
            return
        }
        // An unknown screen name means nothing is shown at all.
        val screen = ScreenResolver.resolve(info.openScreenName) ?: return
        // For a pending screen the push waits for the first report of an available network.
        // Reports of no network or null are ignored and keep the observer registered.
        if (screen is ScreenResolverPending) {
            GeoManager.ensureStarted()
            GeoManager.observeNetwork(object : Observer<Boolean> {
                override fun onChanged(isAvailable: Boolean?) {
                    isAvailable?.let {
                        if (it) {
                            /** этот обработчик вызывается при любом подключении к сети,
                            если не отключить, то отправятся все пуши игнорируя проверку на присутствие экрана  */
                            GeoManager.removeNetworkObserver(this)
                            NotificationHelper.showPush(ctx, info, null, tag, data)
                        }
                    }
                }
            })
        } else {
            NotificationHelper.showPush(ctx, info, null, tag, data)
        }
    }

    enum class APPENDER {
        /**
         * Despite the name, this puts the locale text first and the key last, e.g. "title" + "-" +
         * "en" gives "en-title" only under TAIL; HEAD gives "en-title" from locale "en" as text.
         */
        HEAD {
            override fun append(text: String, key: String, sign: String): String {
                return text + sign + key
            }
        },
        TAIL {
            override fun append(text: String, key: String, sign: String): String {
                return key + sign + text
            }
        };

        abstract fun append(text: String, key: String, sign: String): String
    }

    /**
     * The appender decides whether the locale goes before or after the key text, and sign is the
     * separator between them. Aliases are alternative keys checked in list order when this key
     * yields nothing.
     */
    enum class LocalizedKey(val text: String, val appender: APPENDER, val sign: String, val aliases: List<LocalizedKey>) {
        TEXT("text", APPENDER.HEAD, "-", emptyList()),
        TITLE("title", APPENDER.HEAD, "-", emptyList()),
        URL_ALIAS("image_url", APPENDER.TAIL, "_", emptyList()),
        URL("big-picture-url", APPENDER.TAIL, "-", listOf(URL_ALIAS))
    }

    companion object {
        private fun findLocalized(data: Map<String, String>, key: LocalizedKey, locale: String, aliases: List<LocalizedKey>): String? {
            // Looks up the locale-specific key first, e.g. TITLE with locale "ru" reads "title-ru"
            // and URL reads "ru-big-picture-url". If that is missing, it retries once with "en",
            // and only the "en" pass falls back to the bare key such as "title".
            var value: String? = data[key.appender.append(locale, key.text, key.sign)]
            if (value == null) {
                if (locale != "en") {
                    // Aliases are dropped on the inner "en" retry so they are tried only once, by
                    // the outer call below, using the original locale.
                    value = findLocalized(data, key, "en", emptyList())
                } else {
                    value = data[key.text]
                }
            }

            // Aliases are tried after every locale fallback of the main key has failed. The
            // remaining aliases plus the alias's own aliases are passed on, so the chain runs
            // breadth-first and ends when the list is empty.
            if (value == null && aliases.isNotEmpty()) {
                return findLocalized(data, aliases.first(), locale, aliases.drop(1) + aliases.first().aliases)
            }

            return value
        }

        /**
         * Returns null when neither the localized keys, the "en" keys, the bare key nor any alias
         * is present in the data.
         */
        fun getLocalized(data: Map<String, String>, key: LocalizedKey): String? {
            val locale = Locale.getDefault().language
            return findLocalized(data, key, locale, key.aliases)
        }
    }
}
