package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.utils.Preferences

// Инициализация Preferences и колбэк проверки платежей
fun CloudBaseApplication.initPreferencesAndBilling() {
    // init and migrate run before the callback is set, so the callback only ever sees a
    // prepared Preferences instance.
    Preferences.getInstance().apply {
        init(applicationContext)
        migrate()
        setQuotaUpdateListener {
            CloudServiceHelper.validatePurchases(
                "save_used_and_total_space",
                rustoreBillingHelper::isActive,
                googleBillingHelper::isActive,
                huaweiBillingHelper::isActive
            )
        }
    }
}
