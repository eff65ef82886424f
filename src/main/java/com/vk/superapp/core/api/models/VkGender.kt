package com.vk.superapp.core.api.models

/**
 * A user's gender, with the number the API uses for it and the name it is stored under.
 */
enum class VkGender(val id: Int) {
    UNDEFINED(0),
    FEMALE(1),
    MALE(2);

    fun stringValue(): String = name.lowercase()

    companion object {
        @JvmStatic
        fun fromInt(id: Int?): VkGender = entries.firstOrNull { it.id == id } ?: UNDEFINED

        @JvmStatic
        fun fromValue(id: Int?): VkGender = fromInt(id)

        @JvmStatic
        fun fromId(id: Int?): VkGender = fromInt(id)

        @JvmStatic
        fun fromString(value: String?): VkGender = entries.firstOrNull { it.stringValue() == value } ?: UNDEFINED
    }
}
