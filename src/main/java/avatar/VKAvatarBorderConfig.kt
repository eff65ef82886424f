/*
 * Resolved border settings, normally produced by AvatarBorderConfigFactory from overrides and
 * avatar size. Defaulted widths are in pixels.
 */
package avatar

data class VKAvatarBorderConfig(
    val solidFillAroundAvatarEnabled: Boolean,
    val solidFillAroundAvatarColor: Int?,
    val borderStrokeWidth: Float,
    val borderWidth: Float,
    val contourOverlayEnabled: Boolean,
    val animation: AnimationConfig,
    val storyBorderStrokeWidth: Float,
    val storyBorderPadding: Float,
    val isBorderConsideredInMeasure: Boolean,
    val squareCornerSmoothing: Float = 0f,
) {

    /**
     * A null file means no Lottie animation is configured.
     */
    data class AnimationConfig(
        val lottieAnimationFile: String? = null,
    )
}
