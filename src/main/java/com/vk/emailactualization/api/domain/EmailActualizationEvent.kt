/*
 * Lists the outcomes email actualization can report: an update request, a finished actualization
 * with its success flag, or dismissal.
 */
package com.vk.emailactualization.api.domain

sealed interface EmailActualizationEvent {
    data class EmailUpdateRequested(
        val accessToken: String,
        val isAddingEmail: Boolean = false
    ) : EmailActualizationEvent

    data class EmailActualized(
        val isSuccess: Boolean,
        val accessToken: String
    ) : EmailActualizationEvent

    data object Dismissed : EmailActualizationEvent
}
