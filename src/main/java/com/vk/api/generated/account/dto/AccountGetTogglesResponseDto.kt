package com.vk.api.generated.account.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The toggles of account.getToggles and the version they belong to.
 */
@Parcelize
data class AccountGetTogglesResponseDto(
    @SerializedName("toggles")
    val toggles: List<AccountToggleDto>,
    @SerializedName("version")
    val version: Int,
) : Parcelable
