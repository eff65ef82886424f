package com.vk.accountmanager.domain

import com.vk.api.sdk.ApiCall
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId

/**
 * Shapes of the signed-in profiles handed to the system account manager.
 */
object BaseAuthRequest {

    /**
     * One profile: its session credentials, the session id, its place in the account list, its
     * profile type and, for a child profile, the master account's id.
     */
    data class ImapServersSerializer(
        val sessionInfo: ApiCall,
        val apiSessionId: String,
        val position: Int,
        val profileType: AccountProfileType,
        val masterUserId: UserId? = null
    )
}
