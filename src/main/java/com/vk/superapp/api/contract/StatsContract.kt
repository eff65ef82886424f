/*
 * Declares statistics uploads: five calls take a list of JSON events, one reports a libverify
 * event for a session, and one tracks an app visitor. All answer with a Boolean, as an Observable
 * except the libverify Single.
 */
package com.vk.superapp.api.contract

import com.google.gson.JsonObject
import com.vk.api.generated.stats.dto.StatsTrackVisitorTypeDto

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single as r_2

interface StatsContract {
    fun sendRawEvents(events: List<JsonObject>): Observable<Boolean>
    fun sendSakEventsAuthorized(events: List<JsonObject>): Observable<Boolean>
    fun sendLibverifyEvent(sid: String, validateSession: String): r_2<Boolean>
    /**
     * sessionDuration defaults to null here; an override cannot restate a default, so calls
     * through StatsContractImpl get this null too.
     */
    fun sendStatsTrackVisitor(appId: Long, sessionUuid: String, sessionDuration: Int? = null, type: StatsTrackVisitorTypeDto): Observable<Boolean>
    fun sendBatchEvents(events: List<JsonObject>): Observable<Boolean>
    fun sendQueuedEvents(events: List<JsonObject>): Observable<Boolean>
    fun sendStatEvents(events: List<JsonObject>): Observable<Boolean>
}
