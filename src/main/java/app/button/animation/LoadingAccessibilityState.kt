/*
 * Derives the loading accessibility flags. Only loading with photon motion enabled reports the
 * state as loading and indeterminate. In every other case the content stays part of the packed
 * content.
 */
package app.button.animation

internal data class PhotonButtonLoadingAccessibilityState(
    val isLoading: Boolean,
    val isIndeterminate: Boolean,
    val participatesInPackedContent: Boolean,
) {

    companion object {

        fun create(isLoading: Boolean, isPhotonMotionEnabled: Boolean): PhotonButtonLoadingAccessibilityState {
            val usesPhotonSurface = isLoading && isPhotonMotionEnabled
            return PhotonButtonLoadingAccessibilityState(
                isLoading = usesPhotonSurface,
                isIndeterminate = usesPhotonSurface,
                participatesInPackedContent = !isLoading || !isPhotonMotionEnabled,
            )
        }
    }
}
