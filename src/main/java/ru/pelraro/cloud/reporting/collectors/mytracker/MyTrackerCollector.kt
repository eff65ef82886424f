/*
 * Takes a flow of report packets and hands each one to the MyTracker SDK or to
 * app.analytics4.AnalyticsTracker. collectPackets launches one coroutine in which each packet
 * fills a shared MyTrackerEventData through the visitor setters. Packets marked ignored are
 * skipped, and dispatchEvent routes the rest by event type. Each type handler checks the field it
 * needs, and when that field is missing it sends an IllegalArgumentException report through
 * reportPacket instead of calling the tracker. Failures caught during collection are reported with
 * the collector's component name.
 */
package ru.pelraro.cloud.reporting.collectors.mytracker

import app.diagnostics.EventCollector
import com.my.tracker.MyTracker
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import ru.pelraro.cloud.reporting.packets.ReportPacket
import ru.pelraro.cloud.reporting.packets.withParams
import ru.pelraro.cloud.reporting.packets.withThrowable
import ru.pelraro.cloud.reporting.reportPacket

class MyTrackerCollector(
    private val sessionId: String,
    isAnalyticsEventEnabledHandler: (String) -> Boolean,
    private val threadContext: ExecutorCoroutineDispatcher = newSingleThreadContext("MyTrackerCollector")
) : EventCollector {

    /**
     * Takes an event name and decides whether it may be sent; only handleGeneralEvent consults it.
     */
    private val isEventEnabled = isAnalyticsEventEnabledHandler
    private val mapper = MyTrackerEventMapper()
    /**
     * Created on first use, when collectPackets first launches; it passes whatever reaches it to
     * reportException, which tags it with COMPONENT_NAME.
     */
    private val exceptionHandler: CoroutineExceptionHandler by lazy { ExceptionHandler() }
    private inner class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            reportException(exception)
        }
    }

    override fun collectPackets(scope: CoroutineScope, flow: Flow<ReportPacket>) {
        // Flow collection is sequential, so the shared data object is never filled by two packets
        // at once; the dispatcher only decides which thread runs the handlers.
        scope.launch(threadContext + exceptionHandler) {
            // One data object is reused for every packet and reset after each one
            val mytrackerData = MyTrackerEventData(sessionId = sessionId)
            flow.collect {
                try {
                    it.accept(mytrackerData)
                    // Returning here still runs the finally block, so the data object is reset
                    // before the next packet.
                    if (mytrackerData.isIgnore) {
                        return@collect
                    }
                    dispatchEvent(mytrackerData)
                } catch (e: IllegalStateException) {
                    reportException(e)
                } finally {
                    mytrackerData.reset()
                }
            }
        }
    }

    private fun dispatchEvent(data: MyTrackerEventData) {
        when (data.type) {
            MyTrackerVisitor.EventType.GENERAL -> handleGeneralEvent(data)
            MyTrackerVisitor.EventType.TRACK_REGISTRATION -> handleTrackRegistration(data)
            MyTrackerVisitor.EventType.LOGIN -> handleLoginEvent(data)
            MyTrackerVisitor.EventType.PURCHASE_UPDATED -> handlePurchaseUpdated(data)
            MyTrackerVisitor.EventType.HANDLE_DEEPLINK -> handleDeeplink(data)
        }
        // Packets that called disableCache are flushed right after tracking; the flush also
        // happens when the handler only reported a missing field.
        if (data.isCache.not()) {
            app.analytics4.AnalyticsTracker.flush()
        }
    }

    /**
     * Needs an Intent set through setIntent; without one the deeplink is not handled and an error
     * report is sent instead.
     */
    private fun handleDeeplink(data: MyTrackerEventData) {
        val intent = data.intent
        if (intent != null) {
            MyTracker.handleDeeplink(intent)
        } else {
            reportPacket(
                withThrowable(
                    IllegalArgumentException("MyTracker handleDeeplink event cannot be reported. Intent must not be null")
                )
            )
        }
    }

    /**
     * A null purchase list is passed on as empty, but a null response code stops the update; for
     * example, code 0 with no purchases calls onPurchasesUpdated(0, emptyList()).
     */
    private fun handlePurchaseUpdated(data: MyTrackerEventData) {
        val responseCode = data.purchaseResponseCode
        val purchases = data.purchases

        if (responseCode != null) {
            app.analytics4.AnalyticsTracker.onPurchasesUpdated(
                responseCode,
                purchases.orEmpty()
            )
        } else {
            reportPacket(
                withThrowable(
                    IllegalArgumentException("MyTracker onPurchaseUpdated event cannot be reported. Response code not be null.")
                )
            )
        }
    }

    /**
     * A null or blank userId such as "  " is reported as an error; the let only narrows the type,
     * because the check above has already ruled out null.
     */
    private fun handleTrackRegistration(data: MyTrackerEventData) {
        val userId = data.userId
        if (userId.isNullOrBlank().not()) {
            userId?.let { app.analytics4.AnalyticsTracker.trackRegistrationEvent(it, data.vkConnectId) }
        } else {
            reportPacket(
                withThrowable(
                    IllegalArgumentException("MyTracker trackRegistrationEvent cannot be reported. UserId must not be null.")
                )
            )
        }
    }

    private fun handleLoginEvent(data: MyTrackerEventData) {
        val userId = data.userId
        if (userId.isNullOrBlank().not()) {
            userId?.let { app.analytics4.AnalyticsTracker.trackLoginEvent(it, data.vkConnectId) }
        } else {
            reportPacket(
                withThrowable(IllegalArgumentException("userId must not be null in LOGIN even"))
            )
        }

    }

    /**
     * Nothing is sent when the mapper finds no name or isEventEnabled rejects the name; params are
     * built only after the name passes.
     */
    private fun handleGeneralEvent(data: MyTrackerEventData) {
        mapper.buildEventName(data)
            ?.takeIf(isEventEnabled)
            ?.let { app.analytics4.AnalyticsTracker.trackEvent(it, mapper.buildEventParams(data)) }
    }

    /**
     * Used by the exception handler and by the catch in collectPackets; the component tag sets
     * these reports apart from the handlers' own missing-field reports, which have no component.
     */
    private fun reportException(e: Throwable) {
        reportPacket(
            withThrowable(e).withParams {
                setComponent(COMPONENT_NAME)
            }
        )
    }

    companion object {
        private const val COMPONENT_NAME = "MyTrackerCollector"
    }
}
