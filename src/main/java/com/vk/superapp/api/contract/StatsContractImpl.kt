/*
 * Sends statistics by building a request from a generated API factory, wrapping it with
 * toTypedRequest and reducing the reply to a Boolean. Most event calls apply applyDefaults and
 * ignore the body, so any successful reply becomes true and failures reach the subscriber as
 * stream errors. The batch and stat calls attach registration stats instead, and the visitor track
 * retries on error.
 */
package com.vk.superapp.api.contract

import com.google.gson.JsonObject
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemAddLibverifyEventEventTypeDto
import com.vk.api.generated.statEvents.dto.StatEventsBaseResponseDto
import com.vk.api.generated.stats.dto.StatsTrackVisitorTypeDto
import com.vk.superapp.api.generated.ecosystem.EcosystemApiFactory
import com.vk.superapp.api.generated.statEvents.StatEventsApiFactory
import com.vk.superapp.api.generated.stats.StatsApiFactory
import com.vk.superapp.api.internal.extensions.addRegistrationStats
import com.vk.superapp.api.internal.extensions.applyDefaults
import com.vk.superapp.api.internal.extensions.toTypedRequest

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single as r_2

class StatsContractImpl : StatsContract {
    /**
     * Uses the anonymous SAK endpoint, and the authorized variant below differs only in calling
     * addSakMobile.
     */
    override fun sendRawEvents(events: List<JsonObject>): Observable<Boolean> =
        (
            StatEventsApiFactory.create().addSakMobileAnonymously(events)
        ).toTypedRequest().applyDefaults()
            .toObservable()
            .map { alwaysTrue(it) }

    /**
     * The signed-in user's SAK events; like sendRawEvents, any successful response maps to true.
     */
    override fun sendSakEventsAuthorized(events: List<JsonObject>): Observable<Boolean> =
        (
            StatEventsApiFactory.create().addSakMobile(events)
        ).toTypedRequest().applyDefaults()
            .toObservable()
            .map { alwaysTrue(it) }

    /**
     * The event type is fixed to AUTH_PHONE_REQUESTED, so this reports only that event, and the
     * reply content is dropped by mapping to true.
     */
    override fun sendLibverifyEvent(sid: String, validateSession: String): r_2<Boolean> =
        (
            EcosystemApiFactory.create().ecosystemAddLibverifyEvent(
                eventType = EcosystemAddLibverifyEventEventTypeDto.AUTH_PHONE_REQUESTED,
                sid = sid,
                validateSession = validateSession,
            )
        ).toTypedRequest().applyDefaults()
            .toSingle()
            .map { true }

    /**
     * appId is narrowed with toInt, which keeps the low 32 bits: 42 stays 42, but 4294967338 also
     * becomes 42. The reply counts as true only when it equals BaseOkResponseDto.OK, and any other
     * value gives false rather than an error.
     */
    override fun sendStatsTrackVisitor(
        appId: Long,
        sessionUuid: String,
        sessionDuration: Int?,
        type: StatsTrackVisitorTypeDto,
    ): Observable<Boolean> =
        (
            StatsApiFactory.create().trackVisitor(
                appId = appId.toInt(),
                uuid = sessionUuid,
                sessionDuration = sessionDuration,
                type = type,
            )
        ).toTypedRequest().setRetryOnError(true)
            .toObservable()
            .map { dto -> dto == BaseOkResponseDto.OK }

    /**
     * Calls add with a null second argument and without applyDefaults, like sendStatEvents below,
     * but passes the arguments by position.
     */
    override fun sendBatchEvents(events: List<JsonObject>): Observable<Boolean> {
        val request = (
            StatEventsApiFactory.create().add(
                events,
                null,
            )
        ).toTypedRequest()
        // Its return value, if any, is unused; it runs on request before toObservable, so whatever
        // it sets is in place when the stream is built.
        request.addRegistrationStats()
        return request.toObservable()
            .map { alwaysTrue(it) }
    }

    /**
     * Uses the anonymous add endpoint with applyDefaults and no signature argument.
     */
    override fun sendQueuedEvents(events: List<JsonObject>): Observable<Boolean> =
        (
            StatEventsApiFactory.create().addAnonymously(
                events = events,
            )
        ).toTypedRequest().applyDefaults()
            .toObservable()
            .map { alwaysTrue(it) }

    override fun sendStatEvents(events: List<JsonObject>): Observable<Boolean> {
        val request = (
            StatEventsApiFactory.create().add(
                events = events,
                sig = null,
            )
        ).toTypedRequest()
        request.addRegistrationStats()
        return request.toObservable()
            .map { alwaysTrue(it) }
    }

    /**
     * Ignores the response body and only runs for a successful reply, since an error skips map and
     * goes straight to the subscriber.
     */
    private fun alwaysTrue(dto: StatEventsBaseResponseDto): Boolean = true
}
