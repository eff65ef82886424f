package ru.pelraro.appmetricstracker.monitors.usererror

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import metrics.Measurable
import metrics.MetricSerializer

/** An error shown to the user during the session, by its code. */
@Serializable
@SerialName("user_error")
class UserErrorMetric(
    @SerialName("error_code")
    val errorCode: String,
) : Measurable {
    object UserErrorMetricCodec : MetricSerializer<UserErrorMetric>() {
        override fun getMetricName() = "user_error"

        override fun parse(json: String): UserErrorMetric = getJson().decodeFromString(serializer(), json)

        override fun serialize(metric: UserErrorMetric): String = getJson().encodeToString(serializer(), metric)
    }
}
