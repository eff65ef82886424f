/*
 * Closed set of photo improving inputs: an improve click, initialization with a photo, and notice
 * that the tooltip was shown.
 */
package ai.photo.improving

import team.vk.cloud.ai.photo.improving.api.domain.model.AiImprovablePhoto

sealed interface PhotoImprovingEvent {
    data object ImproveClick : PhotoImprovingEvent
    data class Init(val improvablePhoto: AiImprovablePhoto) : PhotoImprovingEvent
    data object TooltipShown : PhotoImprovingEvent
}
