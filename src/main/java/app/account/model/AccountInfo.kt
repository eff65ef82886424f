/*
 * Immutable set of account flags; every field has a default, so AccountInfo() gives all flags
 * false and an empty avatar URL.
 */
package app.account.model

data class AccountInfo(
    val avatarUrl: String = "",
    val isAccountPaid: Boolean = false,
    val isAccountMarkedForDeletion: Boolean = false,
    val showPromoInformer: Boolean = false,
    val showToolbarPlansButton: Boolean = false,
    val showAutoUploadTurnedOffIndicator: Boolean = false
)
