/*
 * Defines the effects the flow can emit. Each effect carries only the data that its target needs.
 */
package team.vk.cloud.cleanup.impl.flow

import team.vk.cloud.cleanup.impl.delete.CleanupDeleteContract.DeleteError
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

internal sealed interface Effect {
    data class OpenPicker(
        val type: CleanupMediaType,
        val snapshotId: String
    ) : Effect

    data class NavigateToSuccess(val freedBytes: Long) : Effect

    /**
     * Reports both the count of moved files and the bytes freed.
     */
    data class ReturnToHubAfterPickerDelete(
        val movedCount: Int,
        val freedBytes: Long
    ) : Effect

    /**
     * Carries the delete error together with a separate string name for it.
     */
    data class LeavePicker(
        val error: DeleteError,
        val errorName: String
    ) : Effect
}
