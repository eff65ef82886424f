package pushrepository

import app.push3.PushToken
import com.vk.push.common.clientid.ClientId

/** The push client's token: the stored one, a new one from the server, saving and deleting it. */
interface PushTokenRepository {
    suspend fun getCurrentPushToken(): PushToken

    suspend fun deletePushToken(token: String): Result<Unit>

    suspend fun deleteLocalPushToken()

    suspend fun savePushToken(token: String)

    suspend fun getNewPushToken(senderId: String, project: ClientId): Result<PushToken>
}
