/*
 * Gson model of one geocoded address, its parts bound to JSON keys by @SerializedName. Postal_code
 * is typed Int, so a non-numeric code in the JSON makes Gson fail to parse.
 */
package com.vk.superapp.api.dto.geo.coder

import com.google.gson.annotations.SerializedName

data class AddressDetails(
        @SerializedName("building")
        private val building: String,
        @SerializedName("country")
        private val country: String,
        @SerializedName("isocode")
        private val isoCode: String,
        @SerializedName("locality")
        private val locality: String,
        @SerializedName("postal_code")
        private val postalCode: Int,
        @SerializedName("region")
        private val region: String,
        @SerializedName("street")
        private val street: String,
        @SerializedName("subregion")
        private val subregion: String,
        @SerializedName("suburb")
        private val suburb: String
)
