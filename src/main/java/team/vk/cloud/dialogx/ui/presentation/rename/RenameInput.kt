/*
 * Immutable form snapshot: the raw typed name, whether confirm is allowed, and the validation
 * hint, null when there is none.
 */
package team.vk.cloud.dialogx.ui.presentation.rename

/**
 * [RenameInput] хранит состояние формы переименования.
 */
public data class RenameInput(
    val name: String = "",
    val isValid: Boolean = false,
    val hint: RenameDialogContract.Hint? = null,
) {
    override fun toString(): String = "Input(name=$name, isValid=$isValid, hint=$hint)"
}
