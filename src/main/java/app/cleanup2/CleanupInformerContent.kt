/*
 * Holds what the cleanup informer displays: bytes that can be cleaned and whether auto-upload is
 * running.
 */
package app.cleanup2

data class CleanupInformerContent(
    val availableBytesToClean: Long = 0L,
    val autoUploadInProgress: Boolean = false,
)
