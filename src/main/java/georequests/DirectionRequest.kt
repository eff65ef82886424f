package georequests

import com.vk.superapp.api.dto.geo.directions.DirectionsExtra
import com.vk.superapp.api.dto.geo.directions.DirectionsParams

/**
 * The parameters of a route request and its optional extra options.
 */
data class DirectionRequest(
    val params: DirectionsParams,
    val extra: DirectionsExtra? = null,
)
