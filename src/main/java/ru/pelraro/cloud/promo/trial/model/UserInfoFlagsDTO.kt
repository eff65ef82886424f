/*
 * Holds three nullable account flags that Gson fills from upper-case JSON keys; each stays null
 * when its key is absent.
 */
package ru.pelraro.cloud.promo.trial.model

import com.google.gson.annotations.SerializedName

import common.Configurable

data class UserInfoFlagsDTO(
    @SerializedName("FAMILY")
    val family: Boolean? = null,

    @SerializedName("PAID_ACCOUNT")
    val paidAccount: Boolean? = null,

    @SerializedName("PAID_UPL_LIMIT")
    val paidUploadLimit: Boolean? = null
): Configurable
