/*
 * Implements every OmicronListener callback by making one call on the injected Logger, always with
 * an empty string as its first argument. Callbacks that carry an exception log at e and pass the
 * exception along. Cache misses and the init-wait timeout log at w. Everything else, including
 * timings and successes, logs at d. Messages start with the callback name and interpolate the
 * arguments through string templates, so the text for ids, sources and statuses comes from their
 * toString.
 */
package config.listeners

import java.io.IOException
import ru.pelraro.omicron.DataId as e_2
import ru.pelraro.omicron.analytics.Source
import ru.pelraro.util.log.Logger
import ru.pelraro.omicron.retriever.ParseException
import ru.pelraro.omicron.retriever.RetrievalStatus

/**
 * Keeps no state besides the logger; each callback makes exactly one logger call and returns
 * nothing.
 */
class LoggingOmicronListener(
    private val logger: Logger
) : OmicronListener {
    
    /**
     * The exception goes in as a separate third argument, while the path is placed in the message
     * text.
     */
    override fun onWaitConfigException(path: String, exception: Exception) {
        logger.e("", "onWaitConfigException $path", exception)
    }

    override fun onInit(outdated: Boolean) {
        logger.d("", "onInit, outdated = $outdated")
    }
    
    override fun onReadConfigFromPathParseException(path: String, parseException: ParseException) {
        logger.e("", "onReadConfigFromPathParseException $path", parseException)
    }

    override fun onReadConfigFromPathIoException(path: String, ioException: IOException) {
        logger.e("", "onReadConfigFromPathIoException $path", ioException)
    }

    override fun onReadConfigTimeSpent(timeInMs: Long) {
        logger.d("", "onReadConfigTimeSpent, timeInMs = $timeInMs")
    }

    override fun onReadConfigFromCacheTimeSpent(timeInMs: Long) {
        logger.d("", "onReadConfigFromCacheTimeSpent, timeInMs = $timeInMs")
    }

    override fun onReadConfigFromFileTimeSpent(timeInMs: Long, path: String) {
        logger.d("", "onReadConfigFromFileTimeSpent $path, timeInMs = $timeInMs")
    }

    /**
     * The status is interpolated before the time, so a 120 ms retrieval reads as "for <status> =
     * 120".
     */
    override fun onRetrieveResponseTimeSpent(retrievalStatus: RetrievalStatus, timeInMs: Long) {
        logger.d("", "onRetriveResponseTimeSpent for $retrievalStatus = $timeInMs")
    }

    override fun onCacheFirstTimeUpdated(dataId: e_2) {
        logger.d("", "onCacheFirstTimeUpdated for $dataId")
    }

    override fun onCacheUpdated(dataId: e_2) {
        logger.d("", "onCacheUpdated for $dataId")
    }

    override fun onCacheHit(dataId: e_2) {
        logger.d("", "onCacheHit for $dataId")
    }

    /**
     * Logs userId.hashCode() rather than the id itself, so the raw user id does not appear in the
     * message. The prefix matches onCacheHit, so only the user suffix tells the two apart.
     */
    override fun onCacheHitForUser(dataId: e_2, userId: String) {
        logger.d("", "onCacheHit for $dataId, user = ${userId.hashCode()}")
    }

    /**
     * A miss logs at w, one level above hits, which stay at d; the user variant below does the
     * same.
     */
    override fun onCacheMiss(dataId: e_2) {
        logger.w("", "onCacheMiss for $dataId")
    }

    override fun onCacheMissForUser(dataId: e_2, userId: String) {
        logger.w("", "onCacheMiss for $dataId, user = ${userId.hashCode()}")
    }

    override fun onInitCacheUpdated(dataId: e_2) {
        logger.d("", "onInitCacheUpdated for $dataId")
    }

    /**
     * No data id is available here, so the caller's message follows the callback name instead.
     */
    override fun onCacheReadError(throwable: Throwable, message: String) {
        logger.e("", "onCacheReadError, $message", throwable)
    }

    /**
     * A timeout logs at w, whereas onWaitForInitOnTime logs at d.
     */
    override fun onWaitForInitTimeout(dataId: e_2) {
        logger.w("", "onWaitForInitTimeout for $dataId")
    }

    override fun onWaitForInitOnTime(dataId: e_2, waitTimeInMs: Long) {
        logger.d("", "onWaitForInitOnTime for $dataId, waitTimeInMs = $waitTimeInMs")
    }

    override fun onResponseInterruptedException(dataId: e_2, interruptedException: InterruptedException, source: Source) {
        logger.e("", "onResponseInterruptedException for $dataId, source = $source", interruptedException)
    }

    override fun onConfigRequestEnded(code: Int, source: Source) {
        logger.d("", "onConfigRequestEnded, code = $code, source = $source")
    }

    override fun onResponseSuccess(dataId: e_2, source: Source) {
        logger.d("", "onResponseSuccess for $dataId, source = $source")
    }

    override fun onResponseIOException(dataId: e_2, ioException: IOException, source: Source) {
        logger.e("", "onResponseIOException for $dataId, source = $source", ioException)
    }

    override fun onResponseParseException(dataId: e_2, parseException: ParseException, source: Source) {
        logger.e("", "onResponseParseException for $dataId, source = $source", parseException)
    }

    override fun onResponseNotModified(dataId: e_2, source: Source) {
        logger.d("", "onResponseNotModified for $dataId, source = $source")
    }

    /**
     * Logs at e although no throwable exists; only the status code and source reach the logger.
     */
    override fun onResponseError(dataId: e_2, statusCode: Int, source: Source) {
        logger.e("", "onResponseError for $dataId, statusCode = $statusCode, source = $source")
    }

    override fun onConfigRequestStarted(request: String, source: Source) {
        logger.d("", "onConfigRequestStarted, request = $request, source = $source")
    }

    override fun onPeriodicSyncScheduled(name: String) {
        logger.d("", "onPeriodicSyncScheduled $name")
    }

    override fun onPeriodicSyncFinished(name: String, status: String) {
        logger.d("", "onPeriodicSyncFinished $name with status: $status")
    }

    override fun onPeriodicSyncCanceled(name: String) {
        logger.d("", "onPeriodicSyncCanceled $name")
    }

    private companion object

}
