/*
 * Declares storage for tracked events, kept apart by the important and isProduct flags. Events go
 * in through trackEvent or trackWithState, are read back per platform as StorageData by load, and
 * are written back with save. StorageData groups JSON events by user, with index lists and a
 * hit-limit flag.
 */
package app.storage

import app.stat.pipeline.EventData
import app.stat.pipeline.EventState
import app.stat.pipeline.Platform
import com.google.gson.JsonObject
import com.vk.dto.common.id.UserId

interface EventStorage {

    fun trackEvent(important: Boolean, isProduct: Boolean, eventData: EventData, userId: UserId)

    fun trackWithState(
        important: Boolean,
        isProduct: Boolean,
        eventData: EventData,
        eventState: EventState,
        userId: UserId,
    )

    fun load(important: Boolean, isProduct: Boolean, platform: Platform): StorageData

    fun save(important: Boolean, isProduct: Boolean, data: StorageData)

    fun applyFlags(important: Boolean, isProduct: Boolean)

    fun clear()

    data class StorageData(
        val data: Map<UserId, List<JsonObject>>? = null,
        val indexes: List<Int>? = null,
        val obsoleteIndexes: ArrayList<Int>? = null,
        val hitLimit: Boolean = false
    ) {
        // Declared in the body rather than the constructor, so ratio is left out of equals,
        // hashCode, toString and copy, and a copy starts again at 0.0.
        var ratio: Double = 0.0
    }
}
