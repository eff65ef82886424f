package team.vk.cloud.core.permissions.delegates

/**
 * Delivers the permission states to the caller together with the request code.
 */
fun interface PermissionResultListener {
    /**
     * requestCode is -1 when request was called without a code.
     */
    fun onResult(results: Collection<PermissionState>, requestCode: Int)
}
