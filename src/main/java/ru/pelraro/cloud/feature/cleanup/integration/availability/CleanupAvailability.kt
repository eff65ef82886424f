/*
 * Single yes-or-no check for whether cleanup can be offered now.
 */
package ru.pelraro.cloud.feature.cleanup.integration.availability

interface CleanupAvailability {
    fun isAvailable(): Boolean
}
