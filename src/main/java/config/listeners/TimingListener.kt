/*
 * Millisecond durations for config reads overall, from cache, from a file path, and per retrieval
 * status.
 */
package config.listeners

import ru.pelraro.omicron.retriever.RetrievalStatus

interface TimingListener {
    fun onReadConfigTimeSpent(timeInMs: Long)
    fun onReadConfigFromCacheTimeSpent(timeInMs: Long)
    fun onReadConfigFromFileTimeSpent(timeInMs: Long, path: String)
    fun onRetrieveResponseTimeSpent(retrievalStatus: RetrievalStatus, timeInMs: Long)
}
