package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The rights a device gave an app, the ones it could give and the app's documents.
 */
@Parcelize
data class AppsGetDevicePermissionsResponseDto(
    @SerializedName("permissions")
    val permissions: List<String>? = null,
    @SerializedName("policy_link")
    val policyLink: String? = null,
    @SerializedName("terms_link")
    val termsLink: String? = null,
    @SerializedName("scopes")
    val scopes: List<AppsScopeDto>? = null,
) : Parcelable
