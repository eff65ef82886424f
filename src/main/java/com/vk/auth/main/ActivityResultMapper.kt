/*
 * Implements EventFilter by forwarding a batch of JSON events to the superapp stats contract. It
 * picks one of four send calls from the platform code and from whether superapp auth is
 * authorized. Each branch waits for the first emitted Boolean, so accept blocks its calling thread
 * until the send completes.
 */
package com.vk.auth.main

import com.google.gson.JsonObject
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.SuperappBridges
import app.events.EventFilter
import app.stat.pipeline.Platform

/**
 * Отправляет события для платформ "SAK" и "VK" и возвращает результат отправки;
 * для остальных платформ возвращает false.
 */
class ActivityResultMapper : EventFilter {

    override fun accept(
        events: List<JsonObject>,
        platform: Platform,
        userId: UserId?
    ): Boolean {
        return when {
            // Codes are compared case-sensitively, so "sak" falls through to false; no branch uses
            // userId.
            platform.code == "SAK" -> {
                if (SuperappBridges.superappAuth.isAuthorized()) {
                    SuperappBridges.superappApi.getStatsContract().sendSakEventsAuthorized(events).blockingFirst()
                } else {
                    SuperappBridges.superappApi.getStatsContract().sendRawEvents(events).blockingFirst()
                }
            }
            platform.code == "VK" -> {
                if (SuperappBridges.superappAuth.isAuthorized()) {
                    SuperappBridges.superappApi.getStatsContract().sendStatEvents(events).blockingFirst()
                } else {
                    SuperappBridges.superappApi.getStatsContract().sendQueuedEvents(events).blockingFirst()
                }
            }
            else -> false
        }
    }

}
