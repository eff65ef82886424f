/*
 * Declares logging of technical, product and error events, each with an optional string map of
 * extra parameters.
 */
package team.vk.cloud.albums.api.analytics

interface AlbumsAnalytics {
    fun logTechEvent(event: String, params: Map<String, String> = emptyMap())

    fun logProductEvent(category: String, action: String, params: Map<String, String> = emptyMap())

    fun logTechErrorEvent(event: String, e: Throwable, params: Map<String, String> = emptyMap())

    companion object
}
