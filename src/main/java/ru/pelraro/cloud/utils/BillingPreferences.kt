/*
 * Operations to decide on, count and record shown offers.
 */
package ru.pelraro.cloud.utils

interface BillingPreferences {
    fun shouldShowOffer(): Boolean
    fun incrementShownCount()
    fun clearOffers()
    fun markOfferShown()
}
