/*
 * Contract for loading one file's EXIF properties and listing pinned-file IDs inside a geographic
 * box.
 */
package ru.pelraro.cloud.albums.data.network

import app.models.ExifProperties
import ru.pelraro.cloud.albums.domain.models.GeoBbox

interface GeoRemoteDataSource {
    suspend fun getFileProperties(nodeId: String): ExifProperties
    suspend fun getPinFiles(bbox: GeoBbox, limit: Int): List<String>
}
