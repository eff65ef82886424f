package com.vk.jalsavel

import android.os.Bundle
import android.os.Parcelable
import com.vk.dto.common.id.UserId
import kotlinx.parcelize.Parcelize

/**
 * A silent token of one account, as a token provider app hands it out, with what the sign-in
 * screens show of its owner.
 */
@Parcelize
data class JalsaVelInfo(
    val userId: UserId,
    val uuid: String,
    val token: String,
    val expireTime: Long,
    val firstName: String = "",
    val photo50: String? = null,
    val photo100: String? = null,
    val photo200: String? = null,
    val lastName: String = "",
    val phone: String? = null,
    val serviceInfo: String? = null,
    val extras: Bundle? = null,
    val weight: Int = 0,
    val userHash: String? = null,
    val sdkApiVersion: Int = 0,
    val phoneToActualize: String? = null,
    val flowName: String? = null,
    val sessionId: String? = null,
    val oauthToken: String? = null,
    val isExchangeToken: Boolean = false,
    val statParams: String? = null,
    val providers: List<SilentTokenProviderInfo> = emptyList(),
    val providerPackage: String? = null,
) : Parcelable {

    /** The package name of the provider app that handed out this token, if known. */
    fun getProviderInfo(): String? = providerPackage

    /** The owner's picture: the largest photo the provider gave, or empty. */
    val nickname: String
        get() = photo200 ?: photo100 ?: photo50 ?: ""
}
