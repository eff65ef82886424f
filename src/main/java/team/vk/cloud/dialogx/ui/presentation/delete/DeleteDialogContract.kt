package team.vk.cloud.dialogx.ui.presentation.delete

/** Contract of the delete-progress dialog: its screens and the prompts derived from state. */
interface DeleteDialogContract {

    /** The two screens of the dialog: pre-flow confirmation, then the running operation. */
    enum class Screen { CONFIRM, OPERATION }

    /** Dialog-level prompts, derived from the flow state plus UI-only state. Mutually exclusive. */
    sealed interface Prompt {
        /** The delete stopped on a folder that contains mounted folders. */
        data class InsideMountedFolder(val filesCount: Int, val foldersCount: Int) : Prompt

        /** A mounted/shared folder is about to be deleted. */
        data class SharedFolder(
            val kind: Kind,
            val folderName: String,
            val itemId: Long,
        ) : Prompt

        /** [SharedFolder] for the item whose skip choice was requested. */
        data class SkipChoice(
            val kind: Kind,
            val folderName: String,
            val itemId: Long,
        ) : Prompt

        /**
         * Mapped one-to-one from DeleteConfirmation.SharedFolder.Kind, so a new kind there needs a
         * matching entry here and in toPromptKind.
         */
        enum class Kind { MOUNTED, SHARED, CONTAINS_SHARED }
    }
}
