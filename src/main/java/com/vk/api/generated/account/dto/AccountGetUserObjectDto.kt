package com.vk.api.generated.account.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One user of account.getUsers: id, names, photo, e-mail and short address (domain).
 */
@Parcelize
data class AccountGetUserObjectDto(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("full_name")
    val fullName: String? = null,
    @SerializedName("photo_100")
    val photo100: String? = null,
    @SerializedName("photo_base")
    val photoBase: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("is_nft")
    val isNft: Boolean? = null,
    @SerializedName("domain")
    val domain: String? = null,
) : Parcelable
