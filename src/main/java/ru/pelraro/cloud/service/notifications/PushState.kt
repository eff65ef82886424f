/*
 * Push event record serialized by Gson under the SerializedName keys. Only the tag, event type id
 * and sid, and idfa must be given; the rest have defaults.
 */
package ru.pelraro.cloud.service.notifications

import android.os.Build
import com.google.gson.annotations.SerializedName
import model.Configurable
import java.util.Date

data class PushState(
    @SerializedName("push_tag") val pushTag: String,
    @SerializedName("event_type_id") val eventTypeId: Int,
    @SerializedName("event_type_sid") val eventTypeSid: String,
    @SerializedName("idfa") val idfa: String,
    @SerializedName("event_date") val date: Long = Date().time,
    @SerializedName("platform") val platform: Int = 4,
    @SerializedName("osversion") val osVersion: String = Build.VERSION.SDK_INT.toString(),
    @SerializedName("event_version") val eventVersion: Int = 1,
    @SerializedName("product") val product: Int = 1,
    @SerializedName("appname") val appName: String = "cloud",
    @SerializedName("is_client") val isClient: Int = 1,
    @SerializedName("appversion") val appVersion: String = "5.122.0.10083950.10083950",
    @SerializedName("push_transport") val pushTransport: String? = null,
) : Configurable
