/*
 * One-off cleanup screen effects, all three being parameterless snackbar requests.
 */
package team.vk.cloud.cleanup.impl.root

sealed interface CleanupEffect {
    data object ShowAutoUploadEnabledSnackbar : CleanupEffect
    data object ShowEnableAutoUploadErrorSnackbar : CleanupEffect
    data object ShowFilesStillUploadingSnackbar : CleanupEffect
}
