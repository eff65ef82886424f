/*
 * Holds a profile's short details, most of them optional, with a nested payload carrying an app id
 * and a user id.
 */
package app.account

import com.vk.dto.common.id.UserId

data class ProfileShortInfo(
    val userId: Long,
    val firstName: String?,
    val lastName: String?,
    val phone: String?,
    val photo200: String?,
    val email: String?,
    val userHash: String?,
    val payload: Payload?
) {
    /**
     * A non-blank lastName gives "first last"; otherwise a non-blank firstName alone; otherwise
     * null.
     */
    val fullName: String?
        get() = when {
            lastName.isNullOrBlank().not() -> "$firstName $lastName"
            firstName.isNullOrBlank().not() -> firstName
            else -> null
        }

    data class Payload(
        val appId: Int,
        val userId: UserId
    ) {
        companion object
    }

    companion object
}
