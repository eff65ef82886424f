package jalsavel

import com.vk.jalsavel.JalsaVelInfo

/** Source of the VK silent token (null without a signed-in VK account) and of the client id. */
interface JalsaVelInteractor {
    suspend fun getSilentToken(): JalsaVelInfo?

    fun getClientId(): String
}
