package team.vk.cloud.cleanup.impl.permissions

/**
 * Being a data class, equality also compares the onRequest lambda, so a new lambda makes an
 * unequal instance.
 */
internal data class CleanupPermissionsController(
    val photoGalleryAccess: CleaningPhotoGalleryAccess,
    val onRequest: () -> Unit,
) {

    /**
     * Any access level other than FULL counts as not full.
     */
    val hasFullGalleryAccess: Boolean
        get() = photoGalleryAccess == CleaningPhotoGalleryAccess.FULL
}
