package team.vk.cloud.files.impl.common.presentation

import CollectionUtils.ImmutableList
import CollectionUtils.ListUtils
import account.AccountInfo
import app.files.model.CommonNodeDetails
import app.files.model.NodeUi
import team.vk.cloud.core.arch.viewmodel.UiState

/**
 * UI state for the files list screen. Only isRootFolder and loadingState must be given; the
 * account and items default to empty values.
 */
internal data class FilesListState(
    val accountInfo: AccountInfo = AccountInfo(),
    val isRootFolder: Boolean,
    val items: ImmutableList<NodeUi<CommonNodeDetails>> = ListUtils.emptyImmutableList(),
    val loadingState: ListStatus,
) : UiState {

    /**
     * Written by hand so the printed text starts with "State(" rather than the class name.
     */
    override fun toString(): String =
        "State(accountInfo=$accountInfo, isRootFolder=$isRootFolder, items=$items, loadingState=$loadingState)"
}
