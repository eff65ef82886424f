/*
 * Three account flags mapped from upper-case JSON keys; all are private, so code outside the class
 * can't read them by name.
 */
package ru.pelraro.cloud.billing.domains.billingdata

import com.google.gson.annotations.SerializedName

data class ServiceFlags(
    @SerializedName("PAID_ACCOUNT")
    private val isPaidAccount: Boolean,
    @SerializedName("PAID_UPLOAD")
    private val hasPaidUpload: Boolean,
    @SerializedName("UNLIM_UPL")
    private val hasUnlimitedUpload: Boolean
)
