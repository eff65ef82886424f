package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The apps of the action menu and whether the user may edit it.
 */
@Parcelize
data class AppsGetActionMenuAppsResponseDto(
    @SerializedName("items")
    val items: List<AppsAppDto>,
    @SerializedName("can_menu_be_edited")
    val canMenuBeEdited: Boolean,
) : Parcelable
