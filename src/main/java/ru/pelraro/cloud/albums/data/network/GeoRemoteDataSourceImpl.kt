/*
 * Fetches geo data through a PlacesApi taken from the provider on every request. A file's
 * properties are mapped into ExifProperties, and pinned files for a bounding box are gathered by
 * walking a cursor-paged endpoint and joining the node IDs from every page.
 */
package ru.pelraro.cloud.albums.data.network

import app.albums.mapping.filePropertiesToInfo
import app.models.ExifProperties
import ru.pelraro.cloud.albums.domain.models.GeoBbox
import team.vk.cloud.core.arch.provider.Provider

class GeoRemoteDataSourceImpl(
    private val geoService: Provider<PlacesApi>
) : GeoRemoteDataSource {
    override suspend fun getFileProperties(nodeId: String): ExifProperties {
        return geoService.invoke().getFileProperties(nodeId).filePropertiesToInfo()
    }

    override suspend fun getPinFiles(bbox: GeoBbox, limit: Int): List<String> {
        val result = mutableListOf<String>()
        var response = geoService.invoke().getPinFiles(
            lon = bbox.lon,
            lat = bbox.lat,
            width = bbox.width,
            height = bbox.height,
            limit = limit,
            cursor = null
        )
        // With no cursor there is a single page, so its IDs are returned as they are and nothing
        // is copied.
        if (response.cursor == null) return response.nodeIds
        result.addAll(response.nodeIds)
        // Keep requesting pages until the server returns no cursor
        while (response.cursor != null) {
            // Each follow-up request repeats the same box and limit with the previous cursor.
            // Because limit applies per page, three full pages with a limit of 100 return 300 IDs.
            response = geoService.invoke().getPinFiles(
                lon = bbox.lon,
                lat = bbox.lat,
                width = bbox.width,
                height = bbox.height,
                limit = limit,
                cursor = response.cursor
            )
            result.addAll(response.nodeIds)
        }
        return result
    }
}
