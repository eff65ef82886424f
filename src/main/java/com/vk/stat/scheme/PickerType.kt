/*
 * Lists the picker kinds, each of which Gson reads and writes by its @SerializedName. Each name is
 * the lowercase form of its constant, so TAKE_PHOTO maps to "take_photo".
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

enum class PickerType {
    @SerializedName("album")
    ALBUM,
    @SerializedName("article")
    ARTICLE,
    @SerializedName("document")
    DOCUMENT,
    @SerializedName("market")
    MARKET,
    @SerializedName("music")
    MUSIC,
    @SerializedName("place")
    PLACE,
    @SerializedName("photo")
    PHOTO,
    @SerializedName("photo_vk")
    PHOTO_VK,
    @SerializedName("poll")
    POLL,
    @SerializedName("service")
    SERVICE,
    @SerializedName("take_photo")
    TAKE_PHOTO,
    @SerializedName("video")
    VIDEO,
    @SerializedName("video_vk")
    VIDEO_VK,
    @SerializedName("other")
    OTHER,
}
