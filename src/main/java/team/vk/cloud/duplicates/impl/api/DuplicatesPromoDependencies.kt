/*
 * Reports whether promo is enabled and visible, plus the user's paid and web-billing state.
 */
package team.vk.cloud.duplicates.impl.api

interface DuplicatesPromoDependencies {
    fun isPromoEnabled(): Boolean
    val isPromoVisible: Boolean
    val isUserPaid: Boolean
    val isWebBillingOn: Boolean
}
