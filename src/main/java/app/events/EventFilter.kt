/*
 * Decides whether a batch of JSON events, for a platform and a nullable user, passes.
 */
package app.events

import com.google.gson.JsonObject
import com.vk.dto.common.id.UserId
import app.stat.pipeline.Platform

interface EventFilter {
    fun accept(events: List<JsonObject>, platform: Platform, userId: UserId?): Boolean
}
