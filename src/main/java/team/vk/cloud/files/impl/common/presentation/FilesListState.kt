package team.vk.cloud.files.impl.common.presentation

import account.AccountInfo
import app.files.model.CommonNodeDetails
import app.files.model.NodeUi
import team.vk.cloud.core.arch.viewmodel.UiState

/**
 * UI state for the files list screen.
 * Only isRootFolder and loadingState lack defaults and must always be given.
 */
data class FilesListState(
    val accountInfo: AccountInfo = AccountInfo(),
    val isRootFolder: Boolean,
    val items: List<NodeUi<CommonNodeDetails>> = emptyList(),
    val loadingState: ListStatus,
) : UiState {

    /**
     * Written by hand so the printed text starts with "State(" rather than the class name.
     */
    override fun toString(): String =
        "State(accountInfo=$accountInfo, isRootFolder=$isRootFolder, items=$items, loadingState=$loadingState)"
}
