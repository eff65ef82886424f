/*
 * Implements every OmicronListener callback as an expression body returning Unit, so no call does
 * anything and no state is kept. It fits where an OmicronListener has to be supplied but no
 * logging or reporting is wanted. Unlike LoggingOmicronListener, it needs no constructor
 * arguments.
 */
package config.listeners

import java.io.IOException
import ru.pelraro.omicron.DataId as e_2
import ru.pelraro.omicron.analytics.Source
import ru.pelraro.omicron.retriever.ParseException
import ru.pelraro.omicron.retriever.RetrievalStatus

/**
 * Nothing is stored, so all instances behave identically and any call order has the same result.
 */
class NoOpOmicronListener : OmicronListener {
    /**
     * Exceptions handed to this and the other error callbacks are dropped, not logged, stored or
     * rethrown. Failures therefore pass unseen while this listener is in use.
     */
    override fun onWaitConfigException(path: String, exception: Exception) = Unit

    override fun onInit(outdated: Boolean) = Unit

    override fun onReadConfigFromPathParseException(path: String, parseException: ParseException) = Unit

    override fun onReadConfigFromPathIoException(path: String, ioException: IOException) = Unit

    /**
     * Timing values are ignored, and nothing accumulates across calls.
     */
    override fun onReadConfigTimeSpent(timeInMs: Long) = Unit

    override fun onReadConfigFromCacheTimeSpent(timeInMs: Long) = Unit

    override fun onReadConfigFromFileTimeSpent(timeInMs: Long, path: String) = Unit

    override fun onRetrieveResponseTimeSpent(retrievalStatus: RetrievalStatus, timeInMs: Long) = Unit

    override fun onCacheFirstTimeUpdated(dataId: e_2) = Unit

    override fun onCacheUpdated(dataId: e_2) = Unit

    override fun onCacheHit(dataId: e_2) = Unit

    /**
     * The user id parameters are accepted but never read.
     */
    override fun onCacheHitForUser(dataId: e_2, userId: String) = Unit

    override fun onCacheMiss(dataId: e_2) = Unit

    override fun onCacheMissForUser(dataId: e_2, userId: String) = Unit

    override fun onInitCacheUpdated(dataId: e_2) = Unit

    override fun onCacheReadError(throwable: Throwable, message: String) = Unit

    override fun onWaitForInitTimeout(dataId: e_2) = Unit

    override fun onWaitForInitOnTime(dataId: e_2, waitTimeInMs: Long) = Unit

    override fun onResponseInterruptedException(dataId: e_2, interruptedException: InterruptedException, source: Source) = Unit

    override fun onConfigRequestEnded(code: Int, source: Source) = Unit

    override fun onResponseSuccess(dataId: e_2, source: Source) = Unit

    override fun onResponseIOException(dataId: e_2, ioException: IOException, source: Source) = Unit

    override fun onResponseParseException(dataId: e_2, parseException: ParseException, source: Source) = Unit

    override fun onResponseNotModified(dataId: e_2, source: Source) = Unit

    override fun onResponseError(dataId: e_2, statusCode: Int, source: Source) = Unit

    override fun onConfigRequestStarted(request: String, source: Source) = Unit

    override fun onPeriodicSyncScheduled(name: String) = Unit

    override fun onPeriodicSyncFinished(name: String, status: String) = Unit

    /**
     * Periodic sync events are discarded like the rest. The interfaces give no default bodies, so
     * a new OmicronListener callback needs a matching override here and in LoggingOmicronListener.
     */
    override fun onPeriodicSyncCanceled(name: String) = Unit
}
