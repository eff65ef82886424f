/*
 * Exposes a user email, a bottom-sheet flag and a tariffs-button check, all supplied by
 * implementers.
 */
package team.vk.cloud.upload.largefileupload.api.dependencies

public interface LargeFileUploadDependencies {
    public val userEmail: String
    public val isBottomSheetEnabled: Boolean
    public fun shouldShowTariffsButton(): Boolean
}
