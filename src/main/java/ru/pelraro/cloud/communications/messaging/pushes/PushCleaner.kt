package ru.pelraro.cloud.communications.messaging.pushes

import android.app.NotificationManager
import io.reactivex.Completable

/**
 * Removes the pushes of messages that should no longer be shown: their notifications (a push's
 * notification id is the hash of its group, else of its message id) and their stored copies.
 */
class PushCleaner(
    private val notificationManager: NotificationManager,
    private val pushStorage: PushStorage
) {
    /** Null when there is nothing to clean. */
    fun clean(groups: Set<String>, ids: Set<String>): Completable? {
        if (groups.isEmpty() && ids.isEmpty()) return null
        return Completable.fromAction { (groups + ids).forEach { notificationManager.cancel(it.hashCode()) } }
            .andThen(Completable.merge(ids.map { pushStorage.deleteByMessageId(it) }))
    }
}
