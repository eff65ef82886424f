/*
 * Decodes one pin record: a bounding box, a count, an icon node id and a center-of-mass point;
 * SerialName maps the snake_case keys onto these properties.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PinResponse(
    val bbox: PinBbox,
    val count: Int,
    @SerialName("icon_nodeid")
    val iconNodeId: String,
    @SerialName("center_of_mass")
    val centerOfMass: PinGeoPoint,
)
