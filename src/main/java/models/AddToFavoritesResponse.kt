package models

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.Responses.ClientError

/**
 * The failure answer of RenteLixAddToFavorites: the event type and the client error.
 */
data class AddToFavoritesResponse(
    @SerializedName("type")
    val type: String = "RenteLixAddToFavoritesFailed",
    @SerializedName("data")
    val clientError: ClientError? = null
) : BridgeResponse
