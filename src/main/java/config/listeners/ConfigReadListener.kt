/*
 * Failure callbacks for a config path: one for waiting, and separate ones for parse and I/O errors
 * while reading.
 */
package config.listeners

import java.io.IOException
import ru.pelraro.omicron.retriever.ParseException

interface ConfigReadListener {

    fun onWaitConfigException(path: String, exception: Exception)

    fun onReadConfigFromPathParseException(path: String, parseException: ParseException)

    fun onReadConfigFromPathIoException(path: String, ioException: IOException)

}
