package app.chargeback.domain

/**
 * Remote settings of the chargeback info block: where it shows and, per subscription, how long
 * after purchase.
 */
data class ChargebackConfig(
    val infoBlock: InfoBlock,
) {
    data class InfoBlock(
        val thresholds: Map<String, Long>,
        val menuInfoBlockEnabled: Boolean,
        val infoBlockEnabled: Boolean,
    ) {
        val isEnabledInMenu: Boolean get() = menuInfoBlockEnabled

        val isEnabledOutsideMenu: Boolean get() = infoBlockEnabled
    }
}
