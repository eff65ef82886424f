/*
 * Loads every JalsaVelInfo held by the auth library's JalsaVel client, running the call on the
 * core dispatcher.
 */
package com.vk.emailforwarding.data

import com.vk.auth.main.VkClientAuthLib
import com.vk.emailforwarding.domain.JalsaVelInfoProvider
import com.vk.jalsavel.JalsaVelInfo
import com.vk.superapp.api.core.CoreDispatchers
import kotlinx.coroutines.withContext

/**
 * Получить список авторизационных данных из auth лайба.
 */
class GetAllJalsaVelInfosFromProvider : JalsaVelInfoProvider {
    override suspend fun invoke(): List<JalsaVelInfo> {
        return withContext(CoreDispatchers.instance.getConfig().getDispatcher()) {
            // The client is fetched again on each invocation rather than kept in a field.
            val client = VkClientAuthLib.getJalsaVelClient()
            client.getJalsaVelInfos()
        }
    }
}
