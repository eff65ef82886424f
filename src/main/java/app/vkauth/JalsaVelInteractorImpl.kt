package app.vkauth

import auth.config2.ForceVkIdSecret
import com.vk.jalsavel.JalsaVelInfo
import com.vk.jalsavel.client.JalsaVelClient
import jalsavel.JalsaVelInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Takes the silent token from the client's first info (the client blocks, hence IO) and the client id from the secret. */
class JalsaVelInteractorImpl(
    private val jalsaVelClient: JalsaVelClient,
    private val forceVkIdSecret: ForceVkIdSecret,
) : JalsaVelInteractor {

    override suspend fun getSilentToken(): JalsaVelInfo? =
        withContext(Dispatchers.IO) { jalsaVelClient.getJalsaVelInfos().firstOrNull() }

    override fun getClientId(): String = forceVkIdSecret.clientIdProvider
}
