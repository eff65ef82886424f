/*
 * Quota sizes and labels ready for the dialog, with both labels non-null.
 */
package overquota

data class OverQuotaDialogModel(
    val quotaSize: Long,
    val usedSize: Long,
    val overquotaSize: Long,
    val quotaLabel: String,
    val infoUnitLabelRes: Int,
)
