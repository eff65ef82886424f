package ru.pelraro.cloud.albums.api

/**
 * Аналитика для альбомов
 */
interface AlbumsAnalytics {

    /**
     * @param value any string used for additional info
     * @param params any data
     */
    fun logEvent(name: String, value: String, params: Map<String, String>)

    /**
     * @param params any data, as is
     */
    fun logTechEvent(event: String, params: Map<String, String> = emptyMap())

    /**
     * @param e any exception thrown
     * @param params any data, as is
     */
    fun logTechErrorEvent(event: String, e: Throwable, params: Map<String, String> = emptyMap())
    /**
     * An empty companion object lets extension functions be declared on AlbumsAnalytics.Companion.
     */
    companion object {}
}
