/*
 * A sealed set of two dialog actions, so `when` expressions over it can be exhaustive.
 */
package upload.events

/**
 * Действия диалога
 */
internal sealed interface DialogAction {

    data object ShowError : DialogAction

    data object DismissDialog : DialogAction
}
