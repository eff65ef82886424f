/*
 * Two required Boolean flags, folders and albums, read from JSON by Gson.
 */
package ru.pelraro.cloud.billing.domains.billingdata

import com.google.gson.annotations.SerializedName

data class Family(
    @SerializedName("folders")
    val folders: Boolean,
    @SerializedName("albums")
    val albums: Boolean
)
