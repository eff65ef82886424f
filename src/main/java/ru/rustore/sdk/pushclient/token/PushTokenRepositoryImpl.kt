/*
 * Keeps the push token in local storage and fetches or deletes it through the remote API, running
 * every call on the IO dispatcher. A remote delete clears storage only after the API succeeds. A
 * new token goes through the retry component and is not stored here, so callers must pass it to
 * savePushToken.
 */
package ru.rustore.sdk.pushclient.token

import app.push3.PushToken
import ru.pelraro.util.log.Logger
import com.vk.push.common.clientid.ClientId
import pushrepository.PushTokenRepository
import push.token.retry.PushTokenRetryComponent
import pushstorage.PushStorage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PushTokenRepositoryImpl(
    private val api: PushTokenApi,
    private val pushStorage: PushStorage,
    private val logger: Logger,
) : PushTokenRepository {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun getCurrentPushToken(): PushToken = withContext(dispatcher) {
        pushStorage.getPushToken()
    }

    override suspend fun deletePushToken(
        token: String
    ): Result<Unit> = withContext(dispatcher) {
        val result = api.deletePushToken(token)
        // If the remote delete fails, the stored token is kept and the failed Result is returned
        // unchanged.
        if (result.isSuccess) {
            pushStorage.clear()
        }
        result
    }

    /**
     * Clears storage without calling the API, unlike deletePushToken.
     */
    override suspend fun deleteLocalPushToken() = withContext(dispatcher) {
        pushStorage.clear()
    }

    override suspend fun savePushToken(token: String) = withContext(dispatcher) {
        pushStorage.savePushToken(token)
    }

    override suspend fun getNewPushToken(
        senderId: String,
        project: ClientId,
    ): Result<PushToken> = withContext(dispatcher) {
        // The request is repeated by the retry component on failure
        PushTokenRetryComponent(logger).invoke {
            api.getNewPushToken(senderId, project)
        }
    }
}
