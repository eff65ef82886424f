/*
 * Holds the info block's UI state: which promo variant to show and how many days are left, both of
 * which the ViewModel recomputes on resume.
 */
package ru.pelraro.cloud.promo.items.ui.familyfreemium

import team.vk.cloud.core.arch.viewmodel.UiState

object FamilyFreemiumInfoBlockContract {
    data class State(
        val promoType: PromoType = PromoType.SOFT,
        val freemiumEndPeriodDays: Long = 7
    ) : UiState {

        /**
         * Each variant carries the name sent to analytics and the open source passed to the tariff
         * screen.
         */
        enum class PromoType(val analyticsName: String, val webviewOpenSource: String) {
            SOFT("mnz_family_unlimited_hard_freemium", "infoblock_family_hard_freemium"),
            HARD("mnz_family_unlimited_hard_freemium_sub_end_soon", "infoblock_family_hard_freemium_sub_end_soon"),
            ENDED("mnz_family_unlimited_hard_freemium_sub_end", "infoblock_family_hard_freemium_sub_end")
        }
    }
}
