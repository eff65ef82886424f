/*
 * Pairs two flags: whether a paid subscription and whether a trial can be offered.
 */
package ru.pelraro.cloud.vkmusicintegration.data.network.model

data class BraraLioSubsStatus(
    val isPayableAvailable: Boolean,
    val isTrialAvailable: Boolean
)
