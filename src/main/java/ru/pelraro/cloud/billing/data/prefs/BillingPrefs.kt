/*
 * Keeps billing state. Paid, family, available and quota go straight to PreferencesFacade.
 * Purchase ids and the currency code are stored as preference entries under fixed keys. The per-id
 * buy map and the KZ tariff config live only in memory for the life of the process. isKzTariff
 * reads the stored currency code, so its currency check depends on an earlier setCurrencyCode
 * call, and hasTariffFlag reads the id set written by setBuyIds.
 */
package ru.pelraro.cloud.billing.data.prefs

import ru.pelraro.cloud.billing.debug.DebugBillingHelper
import ru.pelraro.cloud.billing.domains.configs.TariffKzConfig
import ru.pelraro.cloud.library.utils.logs.ExtendedLoggerProxy
import ru.pelraro.cloud.library.utils.preferences.PreferencesFacade

object BillingPrefs {
    /**
     * Kept in memory only: setBuyIdsMap replaces it, and nothing here persists or reloads it.
     */
    private var buyIdsMap: Map<String, List<Long>>? = null

    val buyIds: Map<String, List<Long>>?
        get() = buyIdsMap

    val isPaid: Boolean
        get() {
            return PreferencesFacade.isPaid()
        }

    private const val BUY_IDS = "4d8d0bae-39db-4938-ac8e-d8c3c4e19676"
    private const val BUY_IDS_MAP = "f7b1cabb-82e1-40ad-b2bd-7e0948ea03c3"
    private const val KEY_IS_MOB_TARIFF = "b6ba9e98-2601-47d2-8152-b990c751c104"
    private const val BASIC_ID_STRING = "1024"
    private var tariffKzConfig: TariffKzConfig? = null
    fun getTariffKzConfig(): TariffKzConfig? {
        return tariffKzConfig
    }

    /**
     * True when the debug helper reports RuStore disabled, or when the stored code is "KZT" in any
     * letter case. A null stored code compares as false.
     */
    fun isKzTariff() = DebugBillingHelper.isRuStoreDisabled() || getCurrencyCode().equals("KZT", ignoreCase = true)

    fun hasTariffFlag(): Boolean {
        val buyIds: Set<String>? = PreferencesFacade.getStringSet(BUY_IDS)
        return if (buyIds != null) {
            // Matches the id "1024" as a string among the values saved by setBuyIds. For example,
            // a map {"a" to 1024L} stores "1024", so this returns true.
            return buyIds.contains(BASIC_ID_STRING)
        } else {
            false
        }
    }

    fun setQuota(quota: Long) {
        PreferencesFacade.setQuota(quota)
    }

    fun setBuyIds(buyIds: Map<String, Long>?) {
        ExtendedLoggerProxy.log(
            this,
            "BuyIds: ${buyIds?.size?.toString() ?: "empty"}"
        )

        // Keys and values go into separate sets, so equal values collapse into one string. A null
        // map passes null for both sets.
        PreferencesFacade.putStringSet(BUY_IDS_MAP, buyIds?.keys)
        PreferencesFacade.putStringSet(BUY_IDS, buyIds?.values?.map { it.toString() }?.toSet())
    }

    fun getCurrencyCode(): String? {
        return PreferencesFacade.getString(KEY_IS_MOB_TARIFF, null)
    }

    fun setCurrencyCode(currencyCode: String?) {
        ExtendedLoggerProxy.log(
            this,
            "CurrencyCode: ${currencyCode ?: "empty"}"
        )

        PreferencesFacade.putString(KEY_IS_MOB_TARIFF, currencyCode)
    }

    fun setFamily(family: Boolean) {
        PreferencesFacade.setFamily(family)
    }

    fun setPaid(paid: Boolean) {
        PreferencesFacade.setPaid(paid)
    }

    fun setBuyIdsMap(buyIdsMap: Map<String, List<Long>>?) {
        this.buyIdsMap = buyIdsMap
    }

    fun setAvailable(available: Boolean) {
        PreferencesFacade.setAvailable(available)
    }

    fun setTariffKzConfig(tariffKzConfig: TariffKzConfig?) {
        this.tariffKzConfig = tariffKzConfig
    }

}
