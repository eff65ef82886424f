package billing.tariff

import ru.pelraro.cloud.billing.data.prefs.BillingPrefs
import ru.pelraro.cloud.billing.domains.configs.TariffKzConfig

/**
 * Фасад для работы с экспериментами по тарифам Kz
 */
object TariffKzExperiments {

    /**
     * Проверяет, включен ли эксперимент с тарифами Kz
     */
    @JvmStatic
    fun isEnabled(): Boolean {
        // A missing config counts as disabled, so there is no experiment until prefs hold a
        // config.
        return BillingPrefs.getTariffKzConfig()?.isEnabled ?: false
    }

    /**
     * Возвращает активный ID эксперимента или null если эксперимент не активен
     */
    @JvmStatic
    fun getActiveExperimentId(): String? {
        // Returns null both when disabled and when an enabled config has no experimentId.
        return if (isEnabled()) {
            BillingPrefs.getTariffKzConfig()?.experimentId
        } else {
            null
        }
    }

    /**
     * Возвращает активный ID эксперимента или "none" если эксперимент не активен
     */
    @JvmStatic
    fun getExperimentIdOrNone(): String? {
        // Unlike getActiveExperimentId, a disabled experiment gives "none", yet an enabled config
        // without an id still gives null.
        return if (isEnabled()) {
            BillingPrefs.getTariffKzConfig()?.experimentId
        } else {
            "none"
        }
    }
}
