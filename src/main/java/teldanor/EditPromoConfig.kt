/*
 * Holds settings for a document-edit feature that shows a paywall. All flags default to false, and
 * separate deep-link URLs for free and paid users default to paywall routes tagged doc_edit_block
 * for analytics.
 */
package teldanor

/**
 * Конфиг фичи редактирования документа с показом paywall.
 *
 * @param isEnabled включена ли фича или нет.
 */
data class EditPromoConfig(
    val isEnabled: Boolean = false,
    val isFreeUsersOnly: Boolean = false,
    val isUseBizTariffs: Boolean = false,
    val freeUserPaywallUrl: String =
        "synolio://mountPoint/paywall?analytics=doc_edit_block&config=doc_edit_block_free_user_paywall",
    val paidUserPaywallUrl: String =
        "synolio://mountPoint/paywall?analytics=doc_edit_block&config=doc_edit_block_paid_user_paywall"
) {
    /**
     * Written by hand, so any new property must be added here as well to appear in the string.
     */
    override fun toString(): String =
        "R7EditPromoConfig(isEnabled=$isEnabled, isFreeUsersOnly=$isFreeUsersOnly, " +
            "isUseBizTariffs=$isUseBizTariffs, freeUserPaywallUrl=$freeUserPaywallUrl, " +
            "paidUserPaywallUrl=$paidUserPaywallUrl)"
}
