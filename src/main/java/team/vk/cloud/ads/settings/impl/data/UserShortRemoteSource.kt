/*
 * Wraps UserShortApi so that a failed Result becomes null for callers.
 */
package team.vk.cloud.ads.settings.impl.data

import settings.dto.UserShortDto

class UserShortRemoteSource(private val api: UserShortApi) {

    suspend fun getUserShort(): UserShortDto? {
        return api.getUserShort().getOrNull()
    }

}
