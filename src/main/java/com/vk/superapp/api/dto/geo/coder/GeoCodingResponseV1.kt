/*
 * Gson model of a geocoding reply: the echoed request and an array of results, each giving an
 * address string, its details, a geometry, a weight, a kind and a ref. Geometry carries bbox and
 * pin as float lists.
 */
package com.vk.superapp.api.dto.geo.coder

import util.base.SealedBase
import com.google.gson.annotations.SerializedName

data class GeoCodingResponseV1(
        @SerializedName("request")
        val request: Request?,
        @SerializedName("results")
        val results: Array<Results>
) : SealedBase() {

    /**
     * Every field is nullable, so a key missing from a result leaves it null.
     */
    data class Results(
            @SerializedName("address")
            private val address: String?,
            @SerializedName("address_details")
            private val addressDetails: AddressDetails?,
            @SerializedName("geometry")
            private val geometry: Geometry?,
            @SerializedName("weight")
            private val weight: Float?,
            @SerializedName("kind")
            private val kind: String?,
            @SerializedName("ref")
            private val ref: String?
    )

    data class Geometry(
            @SerializedName("bbox")
            private val bbox: List<Float>,
            @SerializedName("pin")
            private val pin: List<Float>
    )

    /**
     * Gson cannot build this sealed, abstract type by itself, so reading a request into one of its
     * two cases needs a custom adapter.
     */
    sealed class Request {
        data class CoordinatesRequest(val coordinates: List<Float>) : Request()
        data class AddressRequest(val address: String) : Request()
    }
}
