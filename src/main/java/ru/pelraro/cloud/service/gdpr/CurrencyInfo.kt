package ru.pelraro.cloud.service.gdpr

/** One currency code and a country that uses it, as read from the GDPR config. */
data class CurrencyInfo(
    val currencyCode: String,
    val countryCode: String
)
