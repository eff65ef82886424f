package ru.pelraro.cloud.net.cloudapi.api2.model.file

import com.google.gson.annotations.SerializedName

/**
 * Gson model of a server error body: the error code string, e.g. "CONDITION/OVERQUOTA".
 */
class Error(
    @SerializedName("error")
    val error: String
)
