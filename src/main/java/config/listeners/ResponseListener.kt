/*
 * Callbacks for fetch outcomes per data id and source: success, not-modified, an integer status
 * error, and three exception kinds.
 */
package config.listeners

import java.io.IOException
import ru.pelraro.omicron.DataId as e_2
import ru.pelraro.omicron.analytics.Source
import ru.pelraro.omicron.retriever.ParseException

interface ResponseListener {
    fun onResponseSuccess(dataId: e_2, source: Source)
    fun onResponseInterruptedException(dataId: e_2, interruptedException: InterruptedException, source: Source)
    fun onResponseIOException(dataId: e_2, ioException: IOException, source: Source)
    fun onResponseParseException(dataId: e_2, parseException: ParseException, source: Source)
    fun onResponseNotModified(dataId: e_2, source: Source)
    fun onResponseError(dataId: e_2, statusCode: Int, source: Source)
    
    /**
     * Request start and end are not keyed by data id; they carry a request string and an integer
     * code instead.
     */
    fun onConfigRequestStarted(request: String, source: Source)
    fun onConfigRequestEnded(code: Int, source: Source)
}
