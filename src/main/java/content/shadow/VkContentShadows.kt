package content.shadow

/**
 * Immutable pair of stacked content shadows.
 */
data class VkContentShadows(
    val first: VkContentShadowLayer,
    val second: VkContentShadowLayer,
)
