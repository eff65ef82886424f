package auth.vkid2

/**
 * Holds one account for display; maskedPhone and avatarUrl may be null.
 */
data class VkidAccountUiData(
    val id: Long,
    val name: String,
    val maskedPhone: String?,
    val avatarUrl: String?
)
