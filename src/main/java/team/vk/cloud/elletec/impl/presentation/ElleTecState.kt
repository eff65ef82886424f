/*
 * Holds the screen's UI state as an immutable data class whose defaults describe the first frame:
 * loading, no cards, and no onboarding, success or error screen shown.
 */
package team.vk.cloud.elletec.impl.presentation

import kotlinx.collections.immutable.ImmutableList
import collections.ListUtils
import domain.model.PhotoForCleanup
import team.vk.cloud.core.arch.viewmodel.UiState

/**
 * Both card counts default to null rather than zero, so an unset count is kept apart from an empty
 * one.
 */
data class ElleTecState(
    val allCards: List<PhotoForCleanup> = emptyList(),
    val displayedCards: ImmutableList<PhotoForCleanup> = ListUtils.empty(),
    val remainCardsNumber: Int? = null,
    val totalCardsNumber: Int? = null,
    val loading: Boolean = true,
    val showOnboarding: Boolean = false,
    val showSuccessScreen: Boolean = false,
    val showErrorScreen: Boolean = false,
    val intermediateSuccessScreenState: ElleTecMessage = ElleTecMessage.NoContent,
    val considerAspectRatio: Boolean = true,
) : UiState
