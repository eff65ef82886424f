/*
 * Generic wrapper Gson fills to unwrap the payload stored under a JSON "response" key.
 */
package com.vk.superapp.api.generated

import com.google.gson.annotations.SerializedName

data class SingleRootResponseDto<T>(
    @SerializedName("response") val response: T
)
