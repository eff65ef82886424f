package team.vk.cloud.duplicates.impl.internal

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import team.vk.cloud.core.arch.viewmodel.UiEvent

/**
 * Every user or lifecycle event of the duplicates screen; the sealed hierarchy lets a handler
 * match all cases exhaustively, so adding a subtype forces every such handler to cover it.
 */
sealed interface DuplicatesAction : UiEvent {

    /**
     * Actions that open screens or billing carry the activity, so they must be handled while that
     * activity is alive and not kept beyond it.
     */
    data class OnDuplicateClick(
        val duplicateItem: DuplicatesModel.DuplicatesItem.DuplicateFile,
        val activity: FragmentActivity,
    ) : DuplicatesAction

    data class OnDuplicateGroupClick(
        val activity: FragmentActivity,
        val mediaFileItems: ItemList<String>,
        val position: Int,
        val groupId: String,
        val isLocked: Boolean,
    ) : DuplicatesAction

    data class OnLeaveBestClick(
        val duplicatesGroup: app.duplicates.DuplicatesResult
    ) : DuplicatesAction

    data object OnLeaveAllBestClick : DuplicatesAction

    data object OnResume : DuplicatesAction

    data object OnPaywallPaymentSuccess : DuplicatesAction

    data object OnRefreshPage : DuplicatesAction

    data class OnNavigateToTrashClick(val activity: Activity) : DuplicatesAction

    data class OnNavigateToAlbumsClick(val activity: Activity) : DuplicatesAction

    sealed interface BottomSheetAction : DuplicatesAction {

        data class ButtonClick(
            val activity: Activity,
            val actionUrl: String?,
        ) : BottomSheetAction

        data object Close : BottomSheetAction
    }

    sealed interface DialogAction : DuplicatesAction {

        data class Cancel(
            val duplicatesGroups: List<app.duplicates.DuplicatesResult>,
            val dialogType: DuplicatesContract.ViewState.DuplicatesLoaded.DialogState.Show.DialogType
        ) : DialogAction

        data class OnDoNotMoveClick(
            val duplicatesGroups: List<app.duplicates.DuplicatesResult>,
            val dialogType: DuplicatesContract.ViewState.DuplicatesLoaded.DialogState.Show.DialogType
        ) : DialogAction

        /**
         * Unlike Cancel and OnDoNotMoveClick, the move also states whether progress is shown while
         * the groups are processed.
         */
        data class OnMoveToTrashClick(
            val duplicatesGroups: List<app.duplicates.DuplicatesResult>,
            val dialogType: DuplicatesContract.ViewState.DuplicatesLoaded.DialogState.Show.DialogType,
            val showProgress: Boolean,
        ) : DialogAction
    }

    sealed interface SnackbarAction : DuplicatesAction {

        data class OnSuccessRemovingSnackbarButtonClick(val activity: Activity) : SnackbarAction

        /**
         * Carries the groups and their total size in bytes that failed removal, so the snackbar
         * button can retry the same set; ULong keeps the size non-negative.
         */
        data class OnErrorRemovingSnackbarButtonClick(
            val removingDuplicatesGroups: List<app.duplicates.DuplicatesResult>,
            val removingDuplicatesSizeInBytes: ULong
        ) : SnackbarAction
    }

    sealed interface PaywallAction : DuplicatesAction {

        data class OpenBillingClick(
            val activity: Activity,
            val level: DuplicatesContract.ViewState.DuplicatesLoaded.PaywallState.Show.Level,
        ) : PaywallAction

        /**
         * freeGroupsCount is the number of groups the free level may clean, not the total group
         * count.
         */
        data class OnLeaveAllFreeBestClick(
            val freeGroupsCount: Int
        ) : PaywallAction

        data object Dismiss : PaywallAction
    }
}
