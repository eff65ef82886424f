/*
 * Holds an avatar URL and a button title; toString keeps the data-class default format.
 */
package suggest

data class VkUserData(val avatarUrl: String?, val btnTitle: String) {
    override fun toString(): String = "VkUserData(avatarUrl=$avatarUrl, btnTitle=$btnTitle)"
}
