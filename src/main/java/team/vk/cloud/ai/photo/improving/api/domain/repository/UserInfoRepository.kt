/*
 * Declares three synchronous Boolean checks of the user's account state.
 */
package team.vk.cloud.ai.photo.improving.api.domain.repository

interface UserInfoRepository {

    fun isAuthorized(): Boolean

    fun isSubscribed(): Boolean

    fun isBlocked(): Boolean
}
