package com.vk.api.generated.vkidmail.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Why and since when a bound mail account is blocked.
 */
@Parcelize
data class VkidmailBindListAccountBlockInfoDto(
    @SerializedName("block_op")
    val blockOp: String? = null,
    @SerializedName("block_date")
    val blockDate: Long? = null
) : Parcelable
