/*
 * Claims pushes whose "deep-link" value DeepLinkManager accepts and shows them as promo
 * notifications that open PromoOpenScreen. Subclasses change only pushType and analyticTag.
 * Because handlePush reads analyticTag through the open property, each subclass's own tag reaches
 * showPromoPush.
 */
package ru.pelraro.cloud.service.pushes

import android.content.Context
import android.net.Uri
import androidx.core.os.bundleOf
import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager
import ru.pelraro.cloud.ui.promo.PromoOpenScreen

open class DeepLinkPushHandler(
    private val deepLinkManager: DeepLinkManager,
    protected val promoOpenScreen: PromoOpenScreen
) : BasePushHandler() {

    companion object;

    override val pushType: String = "DeepLink"
    override val analyticTag: String = "promo"
    val deepLinkKey = "deep-link"

    /**
     * The push is claimed only when DeepLinkManager accepts the "deep-link" URI; a push
     * without that key is not claimed.
     */
    override fun matches(data: Map<String, String>): Boolean {
        val uri = Uri.parse(data[deepLinkKey] ?: return false)
        return deepLinkManager.processUri(null, uri)
    }

    override fun handlePush(data: Map<String, String>, ctx: Context) {
        showPromoPush(
            pushBody = data,
            ctx = ctx,
            openScreen = promoOpenScreen,
            extras = bundleOf("deep_link_push" to true).apply {
                // The extras carry the flag and the raw link value. An absent key is stored as an
                // empty string, not null.
                putString("deep_link_key", data[deepLinkKey].orEmpty())
            },
            analyticTag = analyticTag
        )
    }
}
