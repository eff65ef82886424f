/*
 * Immutable state holding a mount point, where withMountPoint returns a changed copy instead of
 * mutating.
 */
package app.sheets

data class SharePromoState(val mountPoint: String) {
    fun withMountPoint(mountPoint: String): SharePromoState {
        return copy(mountPoint = mountPoint)
    }

    companion object {
        fun empty() = SharePromoState(mountPoint = "")
    }
}
