/*
 * Defines the single one-off UiEffect for autoupload settings: opening a billing page with a
 * source, UTM parameters and a minimum tariff.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload

import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import team.vk.cloud.core.arch.viewmodel.UiEffect

sealed class AutouploadEffect : UiEffect {

    data class ShowBillingPage(
        val source: String,
        val utmParams: UtmParams,
        val minTariff: String
    ) : AutouploadEffect()
}
