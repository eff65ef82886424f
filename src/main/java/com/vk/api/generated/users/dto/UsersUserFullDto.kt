package com.vk.api.generated.users.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseCityDto
import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.base.dto.BaseSexDto
import com.vk.dto.common.id.UserId
import kotlinx.parcelize.Parcelize

/**
 * A user with the fields that were asked for.
 */
@Parcelize
data class UsersUserFullDto(
    @SerializedName("id")
    val id: UserId,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("first_name_nom")
    val firstNameNom: String? = null,
    @SerializedName("last_name_nom")
    val lastNameNom: String? = null,
    @SerializedName("sex")
    val sex: BaseSexDto? = null,
    @SerializedName("is_closed")
    val isClosed: Boolean? = null,
    @SerializedName("can_access_closed")
    val canAccessClosed: Boolean? = null,
    @SerializedName("verified")
    val verified: Boolean? = null,
    @SerializedName("online")
    val online: Boolean? = null,
    @SerializedName("city")
    val city: BaseCityDto? = null,
    @SerializedName("photo_50")
    val photo50: String? = null,
    @SerializedName("photo_100")
    val photo100: String? = null,
    @SerializedName("photo_200")
    val photo200: String? = null,
    @SerializedName("photo_max")
    val photoMax: String? = null,
    @SerializedName("photo")
    val photo: List<BaseImageDto>? = null,
) : Parcelable
