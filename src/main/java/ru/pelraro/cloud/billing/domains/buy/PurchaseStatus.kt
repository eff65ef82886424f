package ru.pelraro.cloud.billing.domains.buy

import com.google.gson.annotations.SerializedName
import common.Configurable

enum class PurchaseStatus : Configurable {
    /**
     * Gson reads the short code or any alternate spelling; it always writes the short code.
     */
    @SerializedName(alternate = ["ok"], value = "A")
    A,

    @SerializedName(alternate = ["processing"], value = "P")
    P,

    @SerializedName(alternate = ["failed"], value = "E")
    E,

    @SerializedName(alternate = ["not_found", "not found"], value = "N")
    N,

    /**
     * Set only by the debug billing helper's override; counts as neither success, pending nor error.
     */
    DEBUG,
    ;

    fun isSuccess() = this == A

    fun isPending() = this == P

    /**
     * A purchase that was not found counts as an error too.
     */
    fun isError() = this == E || this == N

    fun isNotFound() = this == N
}
