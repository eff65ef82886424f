/*
 * Gson model of a plan change reply: outcome, whether it is paid or free, a cost and a prolong
 * value, with the nested enums read from lowercase JSON strings.
 */
package ru.pelraro.cloud.billing.domains.billingdata

import com.google.gson.annotations.SerializedName

data class ChangePlanInfoData(
    @SerializedName("result")
    val result: Result,
    @SerializedName("type")
    val type: Type,
    @SerializedName("cost")
    val cost: Long,
    @SerializedName("prolong")
    val prolong: Long
) {
    /**
     * Gson reads "success" and "fail" into these constants; any other string leaves result null.
     */
    enum class Result {
        @SerializedName("success")
        SUCCESS,
        @SerializedName("fail")
        FAIL
    }

    enum class Type {
        @SerializedName("payment")
        PAYMENT,
        @SerializedName("free")
        FREE
    }
}
