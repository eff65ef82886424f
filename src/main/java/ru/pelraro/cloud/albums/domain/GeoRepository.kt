/*
 * Suspend geo lookups: a node's EXIF properties, which may succeed with null, and node ids inside
 * a GeoBbox.
 */
package ru.pelraro.cloud.albums.domain

import app.models.ExifProperties
import ru.pelraro.cloud.albums.domain.models.GeoBbox

interface GeoRepository {

    suspend fun getNodeGeo(nodeId: String): Result<ExifProperties?>

    suspend fun findNodesInBbox(bbox: GeoBbox): Result<List<String>>
}
