/*
 * Keeps received push payloads per user through a PushDao, storing each one as a JSON string with
 * its message id and receive time, and reads them back as (id, data map) pairs. The current user
 * is looked up on every call. When nobody is logged in, reads and deletes fall back to a
 * placeholder user name, while saving does nothing.
 */
package ru.pelraro.cloud.communications.messaging.pushes

import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date
import json.JsonHelper
import ru.pelraro.cloud.utils.CloudSettings

/**
 * The default timeGetter gives whole seconds since the epoch, so 1500 ms becomes 1.
 */
class PushStorage(private val dao: PushDao,
    private val timeGetter: () -> Long = { Date().time / 1000 },
    private val currentUser: () -> String? = { CloudSettings.getInstance().userLogin }) {
    companion object {

        /**
         * Assumes every loaded container has an id, so a null id throws. The storage is passed in
         * to reach its private mapType.
         */
        private fun List<PushContainer>.toPushPairs(storage: PushStorage) =
            map { container ->
                container.id!! to JsonHelper.getGson()
                    .fromJson<Map<String, String>>(container.pushJson, storage.mapType)
            }
    }

    // TypeToken keeps the Map<String, String> type argument that Gson needs to rebuild the
    // payload.
    private val mapType = object : TypeToken<Map<String, String>>() {}.type

    data class PushContainer(
        val id: Long? = null,
        val messageId: String,
        val receiveTime: Long,
        val pushJson: String,
        val user: String
    )

    abstract class PushDao {
        abstract fun getPushes(user: String): Single<List<PushContainer>>

        abstract fun deleteById(id: Long, user: String): Completable

        abstract fun deleteByMessageId(id: String, user: String): Completable

        abstract fun insert(container: PushContainer): Completable
    }

    // With no logged-in user, these calls target only rows stored under this placeholder name.
    private fun currentUserOrDefault() = currentUser() ?: "notExistedUser"

    fun deleteById(id: Long) = dao.deleteById(id, currentUserOrDefault())

    fun deleteByMessageId(messageId: String) =
        dao.deleteByMessageId(messageId, currentUserOrDefault())

    fun getPushes() =
        dao.getPushes(currentUserOrDefault()).map { it.toPushPairs(this) }

    // Without a current user nothing is inserted, and an already completed Completable is
    // returned. The container id is left null.
    fun savePush(messageId: String, pushBody: Map<String, String>) =
        currentUser()?.let {
            dao.insert(
                PushContainer(
                    messageId = messageId,
                    receiveTime = timeGetter(),
                    pushJson = JsonHelper.getGson().toJson(pushBody),
                    user = it
                )
            )
        } ?: Completable.complete()
}
