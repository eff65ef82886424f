/*
 * Per-file decision: upload, or skip with a flag for matching metadata.
 */
package upload2

sealed class SyncAction {
    data object Upload : SyncAction()
    data class Skip(val sameMetaData: Boolean) : SyncAction()
}
