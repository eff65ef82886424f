/*
 * Immutable UiState holding only the allOptionsVariant flag.
 */
package team.vk.cloud.screenshot.detection.impl.banner

import team.vk.cloud.core.arch.viewmodel.UiState

data class ViewState(
    val allOptionsVariant: Boolean,
) : UiState
