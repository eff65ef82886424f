/*
 * Shows any push it receives as a promo notification under the DONT_PAY analytics tag. Before that
 * it copies the data and adds PromoTarifName from push_tariff and big-picture-url from an image
 * key picked by device language.
 */
package ru.pelraro.cloud.service.pushes

import android.content.Context
import ru.pelraro.cloud.library.extensions.toLowerCaseUs
import ru.pelraro.cloud.service.notifications.AnalyticTag
import ru.pelraro.cloud.ui.promo.PromoOpenScreen
import java.util.Locale

class WinBackPushHandler(
    private val promoOpenScreen: PromoOpenScreen
) : BasePushHandler() {

    override val analyticTag = AnalyticTag.DONT_PAY.tag

    override fun matches(data: Map<String, String>) = true

    override val pushType: String = "win_back"

    override fun handlePush(data: Map<String, String>, ctx: Context) {
        val pushData = data.toMutableMap()
        data["push_tariff"]?.let {
            pushData["PromoTarifName"] = it
        }

        val language = Locale.getDefault().language.toLowerCaseUs()
        // For language "ru" the order is image_url_ru, image_url_en, image_url. For any other
        // language image_url_ru is skipped. When none of the keys is present, big-picture-url is
        // left out.
        val bigPictureUrl = (if (language == "ru") data["image_url_ru"] else data["image_url_en"])
            ?: data["image_url_en"]
            ?: data["image_url"]
        bigPictureUrl?.let { pushData["big-picture-url"] = it }

        showPromoPush(
            pushBody = pushData,
            ctx = ctx,
            openScreen = promoOpenScreen,
            extras = null,
            analyticTag = AnalyticTag.DONT_PAY.tag
        )
    }
}
