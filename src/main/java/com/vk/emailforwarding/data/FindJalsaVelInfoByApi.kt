/*
 * Picks, from a list of JalsaVelInfo entries, the one whose token the auth API returns when every
 * entry's token and uuid are exchanged along with sat. The call runs on the core dispatcher. When
 * several tokens come back, the earliest matching entry in the input list wins.
 */
package com.vk.emailforwarding.data

import com.vk.api.generated.auth.dto.AuthSilentTokenShortDto
import com.vk.emailforwarding.domain.JalsaVelSelector
import com.vk.jalsavel.JalsaVelInfo
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.bridges.SuperappBridges
import kotlinx.coroutines.rx3.awaitFirst
import kotlinx.coroutines.withContext

/**
 * используя VK Api:
 * Находит авторизационную информацию для аккаунта с входящим auth токеном.
 */
class FindJalsaVelInfoByApi : JalsaVelSelector {
    override suspend fun select(
        infos: List<JalsaVelInfo>,
        sat: String
    ): JalsaVelInfo? = withContext(CoreDispatchers.instance.getConfig().getDispatcher()) {
        // Each info becomes one short DTO pairing its token with its uuid; an empty list still
        // sends the request.
        val authSilentTokenIn = infos.map {
            AuthSilentTokenShortDto(it.token, it.uuid)
        }
        val response = SuperappBridges.superappApi.auth
            .exchangeSilentTokens(authSilentTokenIn, sat)
            .awaitFirst()
        // A hash set gives a constant-time lookup per info; e.g. infos with tokens A, B, C and a
        // response holding C and A yield the info for A.
        val respTokens = response.map { it.token }.toHashSet()
        // Null when no returned token matches any info.
        infos.firstOrNull { info -> info.token in respTokens }
    }
}
