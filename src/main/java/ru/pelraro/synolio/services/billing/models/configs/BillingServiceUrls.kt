/*
 * Immutable set of endpoint addresses with defaults; a caller can override any one by named
 * argument or copy() and keep the rest.
 */
package ru.pelraro.synolio.services.billing.models.configs

data class BillingServiceUrls(
    val userShort: String = "https://user-api.example/api/v1/user/short",
    val billingDataFull: String = "https://storage.example/api/v3/billing/data",
    val billingDataPaidInfo: String = "https://storage.example/api/v3/billing/data?mode=paid_info",
    val billingFreemium: String = "https://storage.example/api/v3/billing/subscription/freemium",
    val syncTimeZone: String = "https://user-api.example/api/v1/user/edit/timezone"
)
