/*
 * Raw input for the over-quota dialog, in which labels and tariff fields may be absent.
 */
package overquota

data class OverQuotaDialogData(
    val quotaSize: Long,
    val usedSize: Long,
    val overquotaSize: Long,
    val quotaLabel: String?,
    val infoUnitLabelRes: Int?,
    val webTariff: String?,
    val nativeTariff: Int?
)
