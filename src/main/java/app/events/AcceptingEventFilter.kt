/*
 * An EventFilter that accepts every batch: accept returns true whatever the events, platform or
 * userId.
 */
package app.events

import com.google.gson.JsonObject
import com.vk.dto.common.id.UserId
import app.stat.pipeline.Platform

class AcceptingEventFilter : EventFilter {
    override fun accept(events: List<JsonObject>, platform: Platform, userId: UserId?): Boolean {
        events.joinToString()
        return true
    }
}
