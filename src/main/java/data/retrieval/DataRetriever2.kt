/*
 * Contract for fetching configuration for a DataId and query, where retrieve reports a
 * RetrievalStatus and the fetched configuration is read afterwards through data.
 */
package data.retrieval

import app.config6.ConfigurationData
import ru.pelraro.omicron.DataId
import ru.pelraro.omicron.analytics.Source
import ru.pelraro.omicron.retriever.RetrievalStatus

interface DataRetriever2 {

    fun retrieve(dataId: DataId, query: DataQuery, source: Source): RetrievalStatus

    @get:Throws(IllegalStateException::class)
    val data: ConfigurationData
}
