/*
 * Holds the empty story list page state: current segment progress, shown variant, and a
 * pending-permission flag; each variant carries the screen name sent to analytics.
 */
package ru.pelraro.cloud.stories.ui.pages.emptystorylist

import team.vk.cloud.core.arch.viewmodel.UiState

object EmptyStoryListScreenContract {

    data class ViewState(
        val progressOfCurrentSegment: Float,
        val type: Type,
        val isPermissionBeingRequestedNow: Boolean = false,
    ) : UiState {

        enum class Type(
            val analyticName: String,
        ) {
            DEFAULT("empty_story_list_default"),
            ENABLE_AUTOUPLOAD("empty_story_list_autoupload"),
        }
    }

}
