/*
 * Holds account display flags and an optional avatar URL; every field defaults to null or false.
 */
package account

data class AccountInfo(
    val avatarUrl: String? = null,
    val isAccountPaid: Boolean = false,
    val isAccountMarkedForDeletion: Boolean = false,
    /** Показывать промо-информер. */
    val showPromoInformer: Boolean = false,
    val showAutoUploadTurnedOffIndicator: Boolean = false
)
