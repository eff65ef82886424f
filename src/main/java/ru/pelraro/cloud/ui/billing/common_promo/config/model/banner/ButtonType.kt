/*
 * The two banner button kinds, image or button, each holding a number.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.banner

enum class ButtonType(private val num: Int) {
    IMAGE(1), BUTTON(2)
    ;
}
