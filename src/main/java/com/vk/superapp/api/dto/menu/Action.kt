package com.vk.superapp.api.dto.menu

import com.google.gson.annotations.SerializedName

/**
 * What an [Animation] does with its item; the serialized names are those of SuperAppAnimationDto.ActionDto.
 */
enum class Action {
    @SerializedName("shake") SHAKE,
    @SerializedName("open") OPEN
}
