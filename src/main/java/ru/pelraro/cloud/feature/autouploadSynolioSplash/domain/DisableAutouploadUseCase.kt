/*
 * Contract for turning off general autoupload as a suspending invoke call.
 */
package ru.pelraro.cloud.feature.autouploadSynolioSplash.domain

interface DisableAutouploadUseCase {
    suspend operator fun invoke()
}
