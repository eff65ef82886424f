/*
 * Coordinates a one-time bandwidth meter preparation among concurrent callers through a
 * three-state flow of INIT, PREPARATION and READY. The first startPreparation call moves INIT to
 * PREPARATION and returns at once, leaving that caller to do the work and then call markReady or
 * cancelPreparation. Later callers that find PREPARATION suspend until the state changes or the
 * remote timeout expires. reset returns to INIT from any state.
 */
package ru.pelraro.cloud.stories.video.utils

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeout
import logging.LoggerFacade
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import javax.inject.Inject

class BandwidthMeterManager @Inject constructor(private val storyRemoteParams: StoryRemoteParams) {

    private val statusFlow = MutableStateFlow(BandwidthMeterStatus.INIT)

    private suspend fun waitUntilBandwidthMeterIsReady() {
        runCatching {
            // A timeout or any other failure is only logged, so the caller resumes as if
            // preparation had finished.
            withTimeout(storyRemoteParams.timeoutMillis) {
                statusFlow.first { status -> status != BandwidthMeterStatus.PREPARATION }
            }
        }.onFailure { exception ->
            LoggerFacade.error("bandwidth_meter_initialization_error", exception)
        }
    }

    fun reset() {
        statusFlow.update { BandwidthMeterStatus.INIT }
    }

    fun cancelPreparation() {
        statusFlow.update { status ->
            if (status == BandwidthMeterStatus.PREPARATION) {
                BandwidthMeterStatus.INIT
            } else {
                status
            }
        }
    }

    fun markReady() {
        statusFlow.update { BandwidthMeterStatus.READY }
    }

    suspend fun startPreparation() {
        val prevStatus = statusFlow.getAndUpdate { status ->
            if (status == BandwidthMeterStatus.INIT) {
                BandwidthMeterStatus.PREPARATION
            } else {
                status
            }
        }

        // Callers that find INIT or READY return without waiting.
        if (prevStatus == BandwidthMeterStatus.PREPARATION) {
            waitUntilBandwidthMeterIsReady()
        }
    }

    private enum class BandwidthMeterStatus {
        INIT,
        PREPARATION,
        READY,
    }
}
