package app.auth.model

import android.graphics.Bitmap

/**
 * Equality compares the bitmaps with their own equals, so a null avatar equals only another null
 * avatar.
 */
class VkAccountAvatar(val data: Bitmap? = null) {
    /** The avatar bitmap under the name the fast login button reads; same as [data]. */
    val avatar: Bitmap? get() = data

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VkAccountAvatar) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "VkAccountAvatar(data=$data)"
    }
}

typealias AccountAvatar = VkAccountAvatar
