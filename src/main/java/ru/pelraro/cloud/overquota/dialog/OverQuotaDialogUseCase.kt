/*
 * Collects the current quota figures from OverquotaHelper and picks the tariff that matches the
 * overage. getTariffForSize turns the overage bytes into one key, and that key looks up the label,
 * title resource, remote tariff and size in gigabytes. The values go into OverQuotaDialogData in
 * the constructor's positional order.
 */
package ru.pelraro.cloud.overquota.dialog

import overquota.OverQuotaDialogData
import ru.pelraro.cloud.overquota.OverquotaHelper
import javax.inject.Inject

class OverQuotaDialogUseCase @Inject constructor(
    private val  overquotaHelper: OverquotaHelper
) {

    fun getInfo(): OverQuotaDialogData {
        val overquotaBytes = overquotaHelper.getOverquotaBytes()
        val totalSpace = overquotaHelper.getTotalSpace()
        val usedSpace = overquotaHelper.getUsedSpace()
        val tariffForSize = overquotaHelper.getTariffForSize(overquotaBytes)
        val remoteTariffSizes = overquotaHelper.getRemoteTariffSizes()
        with(OverquotaHelper) {
            return OverQuotaDialogData(
                totalSpace,
                usedSpace,
                overquotaBytes,
                getTariffLabels()[tariffForSize],
                getTariffTitleResIds()[tariffForSize],
                remoteTariffSizes[tariffForSize],
                getTariffSizesGb()[tariffForSize]
            )
        }
    }
}
