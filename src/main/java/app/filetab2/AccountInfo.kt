/*
 * Holds a user's avatar URL and account flags, each flag defaulting to false.
 */
package app.filetab2

data class AccountInfo(
    val avatarUrl: String,
    val isAccountPaid: Boolean = false,
    val isAccountMarkedForDeletion: Boolean = false,
    val showPromoInformer: Boolean = false,
    val showAutoUploadTurnedOffIndicator: Boolean = false,
)
