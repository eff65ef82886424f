/*
 * Closed set of photo improving outcomes: a failure with its reason, loading finished, tooltip
 * display, or no attempts left with a paid flag and a reset time.
 */
package ai.photo.improving

import team.vk.cloud.ai.photo.improving.api.data.exception.AiPhotoImprovingException

sealed interface PhotoImprovingState {
    data class LoadingFailed(val reason: AiPhotoImprovingException.Reason) : PhotoImprovingState

    data object LoadingFinished : PhotoImprovingState
    data object ShowTooltip : PhotoImprovingState

    data class ZeroAttemptsLeft(
        val isPaid: Boolean,
        val resetTimeMillis: Long
    ) : PhotoImprovingState
}
