/*
 * Contract for enabling autoupload; the flag selects which event is reported and whether a
 * preference is reset.
 */
package ru.pelraro.cloud.feature.autouploadSynolioSplash.domain

interface EnableAutouploadUseCase {
    suspend operator fun invoke(isAfterPermissionSettings: Boolean)
}
