package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.utils.Preferences

// Инициализация Preferences и колбэк проверки платежей
fun CloudBaseApplication.initPreferencesAndBilling() {
    // setContext and prepare run before the callback is set, so the callback only ever sees a
    // prepared Preferences instance.
    Preferences.getInstance().apply {
        setContext(applicationContext)
        prepare()
        setPurchaseValidationCallback {
            CloudServiceHelper.validatePurchases(
                "save_used_and_total_space",
                rustorePurchaseCheck(rustoreBillingHelper),
                googleBillingCheck(googleBillingHelper),
                huaweiBillingCheck(huaweiBillingHelper)
            )
        }
    }
}
