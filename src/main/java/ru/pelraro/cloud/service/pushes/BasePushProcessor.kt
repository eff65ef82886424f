/*
 * Turns incoming push data, a string map, into notifications, with one push type per subclass. A
 * caller passes the push type to handle, which hands the map to the subclass's processData only
 * when the type matches. Subclasses can call handleHolidayPromo, which fills a PushPayload from
 * the map and then picks one display path: promo tariff, promo open screen or plain action. Title,
 * text and image URL are read through getLocalized, which builds keys from the device language
 * using the LOCALIZED_KEY and APPENDER enums.
 */
package ru.pelraro.cloud.service.pushes

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.URLUtil
import androidx.lifecycle.Observer
import geo.GeoResolver
import geo.NeedsLocation
import logging.Logger
import org.json.JSONObject
import pushmodel.HubLink
import app.galnerel.PushPayload
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.PushAnalytics
import ru.pelraro.cloud.service.geo.GeoManager
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.utils.TextComparator
import ru.pelraro.cloud.utils.TextFormatter
import java.util.Locale
import java.util.concurrent.ExecutionException

abstract class BasePushProcessor {
    abstract val type : String
    abstract val name : String

    /**
     * Returns false without calling processData when type is null or differs from this.type;
     * otherwise the result is whatever processData returns.
     */
    fun handle(type: String?, data: Map<String, String>): Boolean {
        return when (type) {
            this.type -> processData(data)
            else -> false
        }
    }

    protected abstract fun processData(data: Map<String, String>): Boolean

    abstract fun deliver(data: Map<String, String>, context: Context)

    @Throws(ExecutionException::class, InterruptedException::class)
    protected fun handleHolidayPromo(data: Map<String, String>, ctx: Context, bundle: Bundle?, s: String?):Boolean {
        Logger.info(ctx, "[PUSH] This is holliday promo tarif push")
        val push = PushPayload()
        val pushId = data["PushId"]
        push.promoTarifName = data["PromoTarifName"]
        push.promoOpenScreenName = data["PromoOpenScreenName"]

        var isCustom = false
        val title = getLocalized(data, LOCALIZED_KEY.TITLE)
        push.title = TextFormatter.format(title)
        // isCustom ends up true if either the title or the text comparison returns true; it only
        // decides which of the two analytics reports is sent.
        isCustom = isCustom or TextComparator.compare(title, push.title)
        val txt = getLocalized(data, LOCALIZED_KEY.TEXT)
        push.text = TextFormatter.format(txt)
        isCustom = isCustom or TextComparator.compare(txt, push.text)

        push.action = data["action"]

        if (isCustom) {
            PushAnalytics.reportCustomText()
        } else {
            PushAnalytics.reportDefaultText()
        }

        push.url = getLocalized(data, LOCALIZED_KEY.URL)

        val deepl = data["deep-link"]
        // The deep link is set only when URLUtil accepts the string as a URL.
        if (deepl != null && URLUtil.isValidUrl(deepl)) {
            push.deepLink = Uri.parse(deepl)
        }

        // A hub_link that fails to parse, or lacks the ack or open field, is logged and leaves
        // push.hubLink unset, and processing carries on.
        try {
            val hub = data["hub_link"]
            val hubLink = HubLink()
            val ob = JSONObject(hub)
            hubLink.ack = ob.getString("ack")
            hubLink.open = ob.getString("open")
            push.hubLink = hubLink
        } catch (e: Exception) {
            Logger.error(e)
        }
        push.billingCbOpened = data["billing_cb_opened"]
        if (push.hasPromoTariff()) {
            Analytics.getInstance().sendPromoPushEvent("promo_tariff", push.promoTarifName)
            trackAndShow(push, ctx, s)
            return true
        } else if (push.hasPromoOpenScreen()) {
            Analytics.getInstance().sendPromoPushEvent("promo_open_screen", push.promoOpenScreenName)
            showPushOrWaitGeo(push, ctx, s)
            return true
        } else if (push.hasAction()) {
            NotificationHelper.show(ctx, push, bundle, s)
            return true
        }
        return false
    }

    protected fun showPushOrWaitGeo(payload: PushPayload?, ctx: Context, s: String?) {
        payload ?: return
        // When GeoResolver yields null for the screen name, nothing is shown.
        val loadGeo = GeoResolver.resolve(payload.promoOpenScreenName) ?: return
        if (loadGeo is NeedsLocation) {
            // The push is shown once the location becomes available
            GeoManager.init()
            GeoManager.addObserver(object : Observer<Boolean?> {
                override fun onChanged(aBoolean: Boolean?) {
                    if (aBoolean != null && aBoolean) {
                        // Removing the observer before showing makes the notification appear at
                        // most once, on the first true value; false or null values keep it
                        // waiting.
                        GeoManager.removeObserver(this)
                        NotificationHelper.show(ctx, payload, null, s)
                    }
                }
            })
        } else {
            NotificationHelper.show(ctx, payload, null, s)
        }
    }

    private fun trackAndShow(payload: PushPayload?, context: Context, s: String?) {
        payload ?: return
        NotificationHelper.show(context, payload, null, s)
        // The last argument reports whether the payload carries a non-empty url.
        Analytics.getInstance().sendPromoTariffShown(payload.action, payload.promoTarifName, !TextUtils.isEmpty(payload.url))
    }

    /**
     * With the arguments findLocalized passes (language, key text, sign), HEAD gives "ru-title"
     * and TAIL gives "big-picture-url-ru".
     */
    enum class APPENDER {
        HEAD {
            override fun append(text: String, key: String, sign: String): String =
                "$text$sign$key"
        },
        TAIL {
            override fun append(text: String, key: String, sign: String): String =
                "$key$sign$text"
        };

        abstract fun append(text: String, key: String, sign: String): String
    }

    enum class LOCALIZED_KEY(
        val text: String,
        val appender: APPENDER,
        val sign: String,
        val aliases: List<LOCALIZED_KEY>
    ) {
        TEXT("text", APPENDER.HEAD, "-", listOf()),
        TITLE("title", APPENDER.HEAD, "-", listOf()),
        URL_ALIAS("image_url", APPENDER.TAIL, "_", listOf()),
        URL("big-picture-url", APPENDER.TAIL, "-", listOf(URL_ALIAS)),
    }

    companion object {
        // Tries the key for the language, then English, then the bare key, then the aliases in turn
        private fun findLocalized(
            map: Map<String, String>,
            key: LOCALIZED_KEY,
            lang: String,
            alternatives: List<LOCALIZED_KEY>
        ): String? {
            // Example for URL with language "ru": it tries "big-picture-url-ru", then, through the
            // English call, "big-picture-url-en" and "big-picture-url". If all of these miss, it
            // repeats with URL_ALIAS as "image_url_ru", "image_url_en" and "image_url".
            val localized = map[key.appender.append(lang, key.text, key.sign)]
            val text = localized ?: if (lang != "en") {
                // The English retry gets no alternatives, so aliases are tried only once, from the
                // outer call.
                findLocalized(map, key, "en", listOf())
            } else {
                map[key.text]
            }
            if (text == null && !alternatives.isEmpty()) {
                return findLocalized(map, alternatives.first(), lang, (alternatives.drop(1) + alternatives.first().aliases))
            }
            return text
        }

        fun getLocalized(data: Map<String, String>, key: LOCALIZED_KEY): String? {
            val lang = Locale.getDefault().language
            return findLocalized(data, key, lang, key.aliases)
        }
    }

}
