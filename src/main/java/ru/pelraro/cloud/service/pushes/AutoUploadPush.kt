/*
 * Handles auto-upload promo pushes by reusing the deep link handler. Before both matching and
 * handling, it overwrites the payload's deep link entry with an upload link built from app
 * resources. It declines any push while general auto upload is already on.
 */
package ru.pelraro.cloud.service.pushes

import android.app.Application
import android.content.Context

import ru.pelraro.cloud.R
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager
import ru.pelraro.cloud.ui.promo.PromoOpenScreen

class AutoUploadPush(
    private val application: Application,
    deepLinkManager: DeepLinkManager,
    promoOpenScreen: PromoOpenScreen,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository
) : DeepLinkPushHandler(deepLinkManager, promoOpenScreen) {

    override val pushType = "auto_upload"
    private val pushName = "auto_upload"

    /**
     * Map plus replaces any deep link value the sender supplied, so the upload link always wins,
     * and the input map is left untouched.
     */
    private fun withUploadLink(data: Map<String, String>): Map<String, String> {
        val domain = application.getString(R.string.domain)
        val uploadDeeplink = application.getString(R.string.upload_deeplink)
        return data + (deepLinkKey to "https://$domain$uploadDeeplink")
    }

    override fun matches(data: Map<String, String>): Boolean {
        if (autoUploadSettingsRepository.getGeneralAutoUploadState()) {
            return false
        }
        return super.matches(withUploadLink(data))
    }

    override val analyticTag get() = pushName

    override fun handlePush(data: Map<String, String>, ctx: Context) {
        super.handlePush(withUploadLink(data), ctx)
    }
}
