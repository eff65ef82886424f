/*
 * Body that FileAddApi.addFile sends; Gson writes each property under the key in its annotation.
 * Only options and overwrite have defaults, so every other field must be supplied.
 */
package ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.model

import com.google.gson.annotations.SerializedName

/**
 * overwrite is set both here at top level and inside options; both default to false, and setting
 * one does not change the other.
 */
data class AddFileRequest(
    @SerializedName("hash")
    val hash: String,
    @SerializedName("last_modified")
    val lastModified: Long,
    @SerializedName("path")
    val path: String,
    @SerializedName("size")
    val size: Long,
    @SerializedName("unlimited_upload")
    val unlimitedUpload: Boolean,
    @SerializedName("options")
    val options: AddFileOptions = AddFileOptions(),
    @SerializedName("overwrite")
    val overwrite: Boolean = false,
    @SerializedName("platform")
    val platform: String,
    @SerializedName("is_background")
    val isBackground: Boolean,
    @SerializedName("gaid")
    val gaID: String,
    @SerializedName("upload_type")
    val uploadType: String
)
