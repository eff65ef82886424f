package ru.pelraro.cloud.presentation.deeplink.advertise

/**
 * The outcome of loading the tariff offered beside the ad: its formatted price, or why there is none.
 */
sealed interface TariffState {
    data object Idle : TariffState
    data object NoStoreProducts : TariffState
    data object NotAvailable : TariffState
    data object Failed : TariffState
    data class Price(val price: String) : TariffState
}
