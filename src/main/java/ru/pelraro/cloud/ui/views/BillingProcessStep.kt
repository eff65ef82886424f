package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.service.CloudServiceHelper

/**
 * Passes isActive references to the three billing helpers, tagging the check
 * "billing_process_start".
 */
fun billingProcessStep(application: CloudBaseApplication) {
    // Each billing helper is a lateinit property; reading one before it is set throws.
    CloudServiceHelper.validatePurchases(
        "billing_process_start",
        application.rustoreBillingHelper::isActive,
        application.googleBillingHelper::isActive,
        application.huaweiBillingHelper::isActive
    )
}
