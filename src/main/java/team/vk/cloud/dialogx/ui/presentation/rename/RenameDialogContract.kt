package team.vk.cloud.dialogx.ui.presentation.rename

/**
 * [RenameDialogContract] определяет контракт диалога переименования.
 */
public class RenameDialogContract {
    /**
     * Подсказка в поле ввода имени.
     */
    public enum class Hint { SPACES, FORBIDDEN_CHARS }
}
