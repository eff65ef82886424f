/*
 * Two-value enum that Gson writes as "video" or "clip".
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

enum class `MobileOfficialAppsVideoStat$VideoTypeItem` {
    @SerializedName("video") VIDEO,
    @SerializedName("clip") CLIP
}
