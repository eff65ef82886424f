/*
 * Holds the family section's immutable screen state. Each tab has its content list paired with its
 * own loading state. The active tab, the current dialog and the calendar toolbar settings sit
 * beside them. By default the state opens on the folders tab with empty lists, both tabs Idle and
 * no dialog.
 */
package team.vk.cloud.family.impl.common.presentation

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import androidx.annotation.StringRes
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.core.arch.viewmodel.UiState
import team.vk.cloud.family.api.domain.model.PelriNex

data class FamilySectionState(
    val folders: ImmutableList<PelriNex> = persistentListOf(),
    val foldersTabState: FamilySectionContent = FamilySectionContent.Idle,
    val albums: ImmutableList<AlbumModel> = persistentListOf(),
    val albumsTabState: FamilySectionContent = FamilySectionContent.Idle,
    val activeTab: FamilySectionContract.Tab = FamilySectionContract.Tab.FamilyFolders,
    val dialogState: FamilyUiAction = FamilyUiAction.NotShowAnything,
    val calendarState: CalendarToolbarState = CalendarToolbarState(),
) : UiState {
    /**
     * Calendar toolbar flags, all off by default, with the tooltip text given as a string
     * resource.
     */
    data class CalendarToolbarState(
        val enabled: Boolean = false,
        val showTooltip: Boolean = false,
        @StringRes val tooltipTextRes: Int = 0,
        val showIndicator: Boolean = false,
    )

    /**
     * Any state other than Loading counts as loaded, so the default Idle state already reports
     * true before a load starts.
     */
    val isFoldersTabLoaded: Boolean
        get() = foldersTabState !is FamilySectionContent.Loading
}
