/*
 * Languages, written to JSON as the locale strings "ru-RU" and "en-EN".
 */
package com.vk.superapp.api.dto.geo.common

import com.google.gson.annotations.SerializedName

enum class Language {
    @SerializedName(value = "ru-RU")
    RU,

    @SerializedName(value = "en-EN")
    EN
}
