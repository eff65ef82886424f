/*
 * Lists the tariff kinds, each mapped to a number from 1 to 3 that getNum returns.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.tariffs

enum class TariffType(private val num: Int) {
    ONE(1),
    DOUBLE(2),
    WIDE_ONE(3);

    fun getNum() = num
}
