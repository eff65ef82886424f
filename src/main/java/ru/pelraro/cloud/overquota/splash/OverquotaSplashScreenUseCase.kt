/*
 * Builds the splash data for the current overquota. It takes the overquota size in bytes and asks
 * the helper for the tariff id that fits it. It then looks up that id in the label, unit-resource,
 * remote-tariff and gigabyte-size tables.
 */
package ru.pelraro.cloud.overquota.splash

import overquota3.OverquotaSplashScreenData
import ru.pelraro.cloud.overquota.OverquotaHelper

class OverquotaSplashScreenUseCase(
    private val overquotaHelper: OverquotaHelper
) {
    fun createSplashData(): OverquotaSplashScreenData {
        val overquotaSize = overquotaHelper.getOverquotaBytes()
        val tariffId = overquotaHelper.getTariffForSize(overquotaSize)
        val remoteTariffCount = overquotaHelper.getRemoteTariffSizes()
        return OverquotaSplashScreenData(
            overquotaSize = overquotaSize,
            quotaLabel = OverquotaHelper.getTariffLabels()[tariffId],
            infoUnitLabelRes = OverquotaHelper.getTariffTitleResIds()[tariffId],
            webTariff = remoteTariffCount[tariffId],
            nativeTariff = OverquotaHelper.getTariffSizesGb()[tariffId]
        )
    }
}
