/*
 * Contract for turning a configuration JSON stream into ConfigurationData, reporting failures as
 * ParseException.
 */
package app.config.json

import app.config6.ConfigurationData
import ru.pelraro.omicron.retriever.ParseException
import java.io.InputStream

interface ConfigurationParser {
    @Throws(ParseException::class)
    fun parseConfig(jsonInputStream: InputStream): ConfigurationData
}
