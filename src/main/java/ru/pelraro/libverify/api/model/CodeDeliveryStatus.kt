/*
 * Enumerates code delivery outcomes for Gson; the wire value UNDELIVERABLE maps to NOT_DELIVERED.
 */
package ru.pelraro.libverify.api.model

import ru.pelraro.verify.core.utils.Gsonable
import com.google.gson.annotations.SerializedName

enum class CodeDeliveryStatus : Gsonable {
    @SerializedName("DELIVERED") DELIVERED,
    @SerializedName("UNDELIVERABLE") NOT_DELIVERED,

    UNKNOWN
}
