package ru.pelraro.cloud.service.pushes

import android.content.Context
import android.os.Bundle
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.pushes.PushProcessorManager
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.ui.promo.PromoOpenScreen
import java.util.Locale

abstract class BasePushHandler {
    /** The push "tag" this handler is registered for. */
    abstract val pushType: String
    abstract val analyticTag: String

    /**
     * Pushes whose tag differs from this handler's pushType are not handled; for the others the
     * handler's own check on the payload decides.
     */
    open fun matches(tag: String?, data: Map<String, String>): Boolean =
        tag == pushType && matches(data)

    protected open fun matches(data: Map<String, String>): Boolean = true

    abstract fun handlePush(data: Map<String, String>, ctx: Context)

    /**
     * Shows a promo push. Order matters: a push offering promo tariffs is shown as such first; an
     * open-screen push whose screen name is unknown shows nothing at all; any other push is shown
     * as a link or dropped by NotificationHelper.
     */
    protected fun showPromoPush(
        pushBody: Map<String, String>,
        ctx: Context,
        openScreen: PromoOpenScreen,
        extras: Bundle?,
        analyticTag: String
    ) {
        val payload = PushProcessorManager.parsePayload(pushBody)
        if (payload.isPromoTariffs) {
            NotificationHelper.showPromoNotification(ctx, payload, extras, analyticTag, pushBody, true)
            Analytics.getInstance().trackPromoPushReceived(
                analyticTag, payload.promoTarifName, !payload.url.isNullOrEmpty()
            )
            return
        }
        if (payload.isOpenPromoScreen && openScreen.findCondition(payload.promoOpenScreenName!!) == null) {
            return
        }
        NotificationHelper.showPromoNotification(ctx, payload, extras, analyticTag, pushBody, true)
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
        fun localizedValue(data: Map<String, String>, key: LocalizedKey): String? {
            val locale = Locale.getDefault().language
            return findLocalized(data, key, locale, key.aliases)
        }
    }
}
