/*
 * Sealed exception types thrown during deletion to ask the user for confirmation before
 * continuing.
 */
package team.vk.cloud.dialogx.api.model

sealed class DeleteConfirmation : RuntimeException() {
    data class SharedFolder(
        val kind: Kind,
        val folderName: String,
        val itemId: Long,
    ) : DeleteConfirmation() {
        enum class Kind { MOUNTED, SHARED, CONTAINS_SHARED }
    }

    /**
     * Carries the file and folder counts that go with this confirmation.
     */
    data class InsideMountedFolder(
        val filesCount: Int,
        val foldersCount: Int,
    ) : DeleteConfirmation()
}
