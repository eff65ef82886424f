/*
 * Cloud account flags parsed from the JSON keys FAMILY, PAID_ACCOUNT and PAID_UPL_LIMIT.
 */
package ru.pelraro.cloud.billing.domains.info

import com.google.gson.annotations.SerializedName
import model.Configurable

data class BillingCloudFlags(
    @SerializedName("FAMILY")
    private val familySubscription: Boolean? = false,
    @SerializedName("PAID_ACCOUNT")
    private val paidAccount: Boolean? = false,
    @SerializedName("PAID_UPL_LIMIT")
    private val paidUploadLimit: Boolean? = false
) : Configurable {

    /**
     * A JSON null can leave these nullable fields null after Gson parsing, so each accessor maps
     * null to false.
     */
    fun hasFamilySubscription(): Boolean {
        return familySubscription ?: false
    }

    fun isPaidAccount(): Boolean {
        return paidAccount ?: false
    }

    fun isPaidUploadLimit(): Boolean {
        return paidUploadLimit ?: false
    }
}
