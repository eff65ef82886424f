/*
 * Implements DataRetriever2 over HTTP. retrieve builds the request with HttpRequestFactory, runs
 * it through RequestExecutor and maps the status code to a RetrievalStatus, reporting each stage
 * to the OmicronListener. A 200 reply is parsed and kept in lastData, which the data property
 * exposes. A 304 reply, an error code or an exception leaves earlier data in place. IOException,
 * InterruptedException and ParseException are reported and turned into ERROR, so data always
 * reflects the most recent successful fetch, which is not necessarily the most recent call.
 */
package data.retrieval

import app.config.json.ConfigurationParser
import app.config6.ConfigurationData
import config.listeners.OmicronListener
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Request
import okhttp3.Response
import ru.pelraro.omicron.DataId
import ru.pelraro.omicron.analytics.Source
import ru.pelraro.util.log.Logger
import ru.pelraro.omicron.retriever.ParseException
import ru.pelraro.omicron.retriever.RetrievalStatus
import ru.pelraro.omicron.retriever.executor.RequestExecutor

class NetworkDataRetriever(
    private val requestExecutor: RequestExecutor,
    private val responseParser: ConfigurationParser,
    private val analyticsHandler: OmicronListener,
    private val logger: Logger
) : DataRetriever2 {
    /**
     * Assigned only when a 200 body parses without error, and kept across later calls that do not
     * succeed.
     */
    private var lastData: ConfigurationData? = null

    @Throws(IOException::class, InterruptedException::class)
    private fun executeRequest(request: Request): Response {
        val startTime = System.currentTimeMillis()
        val response = requestExecutor.execute(request)
        logger.d(TAG, "Execute request time spent = " + (System.currentTimeMillis() - startTime) + " ms")
        return response
    }

    /**
     * Elapsed time is measured from the start of retrieve, so it includes building the request
     * and, for a 200 reply, parsing the body.
     */
    private fun recordStatus(startTime: Long, retrievalStatus: RetrievalStatus): RetrievalStatus {
        val timeSpent = System.currentTimeMillis() - startTime
        analyticsHandler.onRetrieveResponseTimeSpent(retrievalStatus, timeSpent)
        return retrievalStatus
    }

    @Throws(ParseException::class)
    private fun parseResponse(jsonInputStream: InputStream): ConfigurationData {
        val startTime = System.currentTimeMillis()
        val configurationData = responseParser.parseConfig(jsonInputStream)
        logger.d(TAG, "Response parse time spent = " + (System.currentTimeMillis() - startTime) + " ms")
        return configurationData
    }

    @Throws(IOException::class, InterruptedException::class, ParseException::class)
    private fun handleResponse(request: Request, dataId: DataId, startTime: Long, source: Source): RetrievalStatus {
        // use closes the response on every path, including when parsing throws.
        executeRequest(request).use { response ->
            val statusCode = response.code
            analyticsHandler.onConfigRequestEnded(statusCode, source)
            when (statusCode) {
                304 -> {
                    analyticsHandler.onResponseNotModified(dataId, source)
                    return recordStatus(startTime, RetrievalStatus.NOT_MODIFIED)
                }
                200 -> {
                    // A missing body is parsed as an empty JSON object. If parseResponse throws,
                    // the assignment never happens and lastData keeps its previous value.
                    lastData = parseResponse(response.body?.byteStream() ?: ByteArrayInputStream("{}".toByteArray()))
                    analyticsHandler.onResponseSuccess(dataId, source)
                    return recordStatus(startTime, RetrievalStatus.SUCCESS)
                }
                else -> {
                    analyticsHandler.onResponseError(dataId, statusCode, source)
                    return recordStatus(startTime, RetrievalStatus.ERROR)
                }
            }
        }
    }

    /**
     * Failures that raise an exception reach the catch blocks without passing through
     * recordStatus, so no response time is reported for them.
     */
    override fun retrieve(dataId: DataId, query: DataQuery, source: Source): RetrievalStatus {
        val startTime = System.currentTimeMillis()
        try {
            val request = HttpRequestFactory(dataId, query, logger).buildRequest()
            analyticsHandler.onConfigRequestStarted(request.toString(), source)
            return handleResponse(request, dataId, startTime, source)
        } catch (e: IOException) {
            analyticsHandler.onResponseIOException(dataId, e, source)
        } catch (e: InterruptedException) {
            analyticsHandler.onResponseInterruptedException(dataId, e, source)
        } catch (e: ParseException) {
            analyticsHandler.onResponseParseException(dataId, e, source)
        }

        // Reached only after one of the three caught exceptions has been reported.
        return RetrievalStatus.ERROR
    }

    override val data: ConfigurationData
        get() = lastData ?: throw IllegalStateException("Cannot get data if retrieve status is not SUCCESS")

    private companion object {
        private const val TAG = "NetworkDataRetriever"
    }
}
