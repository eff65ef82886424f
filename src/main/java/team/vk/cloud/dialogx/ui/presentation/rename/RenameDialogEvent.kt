package team.vk.cloud.dialogx.ui.presentation.rename

import rename.RenameRequest

/**
 * [RenameDialogEvent] — действия пользователя в диалоге переименования.
 */
public sealed interface RenameDialogEvent {
    public data class RequestOpened(val request: RenameRequest) : RenameDialogEvent
    public data class NameChanged(val name: String) : RenameDialogEvent
    public data object ConfirmClicked : RenameDialogEvent
    public data object Dismissed : RenameDialogEvent
    public data object CancelClicked : RenameDialogEvent
    public data object ResetRequested : RenameDialogEvent
}
