/*
 * Defines every UI event the duplicates screen can send, as one sealed hierarchy of UiEvent. That
 * lets a `when` over DuplicatesAction cover all cases without an else branch. Events are either
 * direct clicks and lifecycle signals, or belong to nested sealed groups for the bottom sheet,
 * dialog, snackbar and paywall. Many events carry an Activity or FragmentActivity so the handler
 * has one to work with. Because they are data classes, their equality includes that activity
 * reference.
 */
package team.vk.cloud.duplicates.impl.internal

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed interface DuplicatesAction : UiEvent {

    data class DuplicateClick(
        val duplicateItem: app.duplicates.DuplicatesItem.DuplicateFile,
        val activity: FragmentActivity,
    ) : DuplicatesAction

    data class DuplicateGroupClick(
        val activity: FragmentActivity,
        val mediaFileItems: collections.ReadOnlyList<String>,
        val position: Int,
        val groupId: String,
        val isLocked: Boolean,
    ) : DuplicatesAction

    data class LeaveBestClick(
        val duplicatesGroup: app.duplicates.DuplicatesResult
    ) : DuplicatesAction

    data object LeaveAllBestClick : DuplicatesAction

    data object ResumeAction : DuplicatesAction

    data object PaywallPaymentSuccess : DuplicatesAction

    data object RefreshPage : DuplicatesAction

    data class NavigateToTrashClick(val activity: Activity) : DuplicatesAction

    data class NavigateToAlbumsClick(val activity: Activity) : DuplicatesAction

    sealed interface BottomSheetAction : DuplicatesAction {

        data class ButtonClick(
            val activity: Activity,
            val actionUrl: String?,
        ) : BottomSheetAction

        data object CloseClick : BottomSheetAction
    }

    sealed interface DialogAction : DuplicatesAction {

        data class CancelDialogAction(
            val duplicatesGroups: List<app.duplicates.DuplicatesResult>,
            val dialogType: DuplicatesContract.ViewState.DuplicatesLoaded.DialogState.Show.DialogType
        ) : DialogAction

        data class DoNotMoveClick(
            val duplicatesGroups: List<app.duplicates.DuplicatesResult>,
            val dialogType: DuplicatesContract.ViewState.DuplicatesLoaded.DialogState.Show.DialogType
        ) : DialogAction

        /**
         * The secondary constructor takes the dialog type first and the groups second, the reverse
         * of the primary order. For example, MoveToTrashClick(type, groups, true) builds the same
         * value as MoveToTrashClick(groups, type, false).
         */
        data class MoveToTrashClick(
            val duplicatesGroups: List<app.duplicates.DuplicatesResult>,
            val dialogType: DuplicatesContract.ViewState.DuplicatesLoaded.DialogState.Show.DialogType,
            val showProgress: Boolean,
        ) : DialogAction {
            /**
             * The dialog's form: the dialog shown, its groups and whether it covered all duplicates.
             * isAll is not a progress switch, so no progress is shown for this form.
             */
            constructor(
                uiDialog: DuplicatesContract.ViewState.DuplicatesLoaded.DialogState.Show.DialogType,
                duplicatesGroup: List<app.duplicates.DuplicatesResult>,
                isAll: Boolean,
            ) : this(duplicatesGroup, uiDialog, false)
        }
    }

    sealed interface SnackbarAction : DuplicatesAction {

        data class SuccessRemovingSnackbarButtonClick(val activity: Activity) : SnackbarAction

        data class ErrorRemovingSnackbarButtonClick(
            val removingDuplicatesGroups: List<app.duplicates.DuplicatesResult>,
            val removingDuplicatesSizeInBytes: ULong
        ) : SnackbarAction
    }

    sealed interface PaywallAction : DuplicatesAction {

        data class OpenBillingClick(
            val activity: Activity,
            val level: DuplicatesContract.ViewState.DuplicatesLoaded.PaywallState.Show.Level,
        ) : PaywallAction

        data class LeaveAllFreeBestClick(
            val freeGroupsCount: Int
        ) : PaywallAction

        data object DismissClick : PaywallAction
    }
}
