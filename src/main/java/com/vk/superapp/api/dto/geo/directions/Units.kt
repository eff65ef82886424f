/*
 * Distance units, read and written as lowercase strings through Gson's SerializedName.
 */
package com.vk.superapp.api.dto.geo.directions

import com.google.gson.annotations.SerializedName

enum class Units {
    @SerializedName("kilometers")
    KILOMETERS,

    @SerializedName("miles")
    MILES
}
