/*
 * Declares one check that reports whether Google Play services can be used.
 */
package ru.pelraro.cloud.utils.googleplayservice

interface GooglePlayServicesAvailabilityProvider {
    fun isAvailable(): Boolean
}
