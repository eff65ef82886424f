/*
 * Toolbar burger icon variants, each mapping to a drawable resource that getIconId returns.
 */
package ru.pelraro.cloud.ui.views.materialui.toolbar

import ru.pelraro.cloud.R

enum class BurgerType(private val iconId: Int) {
    BURGER(R.drawable.ic_burger),
    BURGER_WITH_PROMO_INFORMER(R.drawable.ic_burger_with_promo_informer);

    fun getIconId() = iconId
}
