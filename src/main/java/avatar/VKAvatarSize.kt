/*
 * Avatar width in dp and pixels.
 */
package avatar

data class VKAvatarSize(
    val dp: Float,
    val px: Int,
)
