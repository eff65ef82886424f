/*
 * Holds password-protected link info: remaining and total download counts, view and download
 * counters, and the nullable hidden flag and pin, which Gson reads from the snake_case keys.
 */
package ru.pelraro.cloud.models.weblink

import com.google.gson.annotations.SerializedName
import model.Configurable

data class PublicLinkGetPasswordInfoResponse(
        @SerializedName("count_downloads_left")
        val countDownloadsLeft: Int,

        @SerializedName("count_downloads_total")
        val countDownloadsTotal: Int,

        @SerializedName("views")
        val views: Int,

        @SerializedName("downloads")
        val downloads: Int,

        @SerializedName("hidden")
        val hidden: Boolean?,

        @SerializedName("pin")
        val pin: String?
) : Configurable
