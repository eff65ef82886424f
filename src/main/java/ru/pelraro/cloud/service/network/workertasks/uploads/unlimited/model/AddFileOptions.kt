/*
 * Options nested inside AddFileRequest; Gson writes each flag under its snake_case key, with
 * auto-rename and hash exclusion on and overwrite off by default.
 */
package ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.model

import com.google.gson.annotations.SerializedName

data class AddFileOptions(
    @SerializedName("autorename")
    val autoRename: Boolean = true,
    @SerializedName("excl_by_hash")
    val excludedByHash: Boolean = true,
    @SerializedName("overwrite")
    val overwrite: Boolean = false
)
