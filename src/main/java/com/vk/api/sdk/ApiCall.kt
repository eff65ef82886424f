package com.vk.api.sdk

import com.vk.api.sdk.auth.UtilityTokens
import com.vk.dto.common.id.UserId

/**
 * The credentials API calls are made with: the access token and its secret, how long the token
 * lives from when it was made, whose it is and the extra tokens that came with it.
 */
data class ApiCall(
    val accessToken: String,
    val secret: String?,
    val expiresIn: Int,
    val createdMs: Long,
    val userId: UserId,
    val utilityTokens: UtilityTokens = UtilityTokens.empty()
)
