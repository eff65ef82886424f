package app.ui.resources

import resources.LottieRes

/**
 * Theme-dependent resources that composables read through LocalCloudResources.
 */
class CloudResources(
    val loadingAnimationRes: Int,
) {
    companion object {
        // One spinner animation serves both themes.
        fun lightResources(): CloudResources = CloudResources(LottieRes.animation_spinner)

        fun nightResources(): CloudResources = CloudResources(LottieRes.animation_spinner)
    }
}
