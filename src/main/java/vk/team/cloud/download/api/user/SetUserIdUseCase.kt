/*
 * Declares a suspending call that switches the downloader's current user; null is allowed.
 */
package vk.team.cloud.download.api.user

public interface SetUserIdUseCase {

    public suspend fun setUserId(userId: String?)
}
