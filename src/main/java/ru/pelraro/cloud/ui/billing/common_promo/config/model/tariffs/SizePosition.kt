/*
 * Pairs each size position with a lowercase string id, either top or normal.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.tariffs

enum class SizePosition(val id: String) {
    TOP("top"),
    NORMAL("normal")
}
