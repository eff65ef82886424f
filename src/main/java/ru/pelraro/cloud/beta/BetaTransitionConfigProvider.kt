/*
 * Contract for reading the beta transition screen settings, the dogfooding settings and the two
 * switches that let corporate or ordinary users into beta.
 */
package ru.pelraro.cloud.beta

import app.beta.models.BetaTransitionScreenParams
import app.beta.models.DogfoodingParams

interface BetaTransitionConfigProvider {
    val betaTransitionScreenConfig: BetaTransitionScreenParams
    val isDogfoodingEnabled: Boolean
    val dogfoodingConfig: DogfoodingParams
    val isBetaForUsersEnabled: Boolean
}
