package app.galnerel

object PromoTariffChecker {
    /**
     * Промо-тариф определяется по префиксам и подстрокам в имени тарифа.
     */
    @JvmStatic
    fun isPromoTariff(tariffName: String?) = tariffName.orEmpty().let {
        it.isNotEmpty() && (
                it.startsWith("push_") ||
                        it.contains("trial") ||
                        it.startsWith("promo_") ||
                        it.endsWith("_promo")
                )
    }
}
