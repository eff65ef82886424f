/*
 * Geo push payload: tag, optional email, parsed context and the raw map.
 */
package ru.pelraro.cloud.service.notifications.pushes

data class GeoPush @JvmOverloads constructor(val tag: String, val email: String?, val context: GeoContext, val data: Map<String, String> = emptyMap())
