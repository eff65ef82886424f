package ru.pelraro.cloud.promo.trial.model

import com.google.gson.annotations.SerializedName
import serialization.Configurable

/**
 * Carries only the allow_trials flag from the billing settings response.
 */
data class TrialsAvailabilityDTO(
    @SerializedName("allow_trials")
    val allowTrials: Boolean
) : Configurable
