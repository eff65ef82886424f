package team.vk.cloud.files.impl.common.presentation

import account.AccountInfo
import app.files.model.CommonNodeDetails
import app.files.model.NodeUi

/**
 * Only isRootFolder and loadingState lack defaults and must always be given.
 */
data class FilesListState(
    val accountInfo: AccountInfo = AccountInfo(),
    val isRootFolder: Boolean,
    val items: List<NodeUi<CommonNodeDetails>> = emptyList(),
    val loadingState: ListStatus,
) {
}
