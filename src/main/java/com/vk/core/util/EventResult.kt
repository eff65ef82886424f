package com.vk.core.util

/**
 * Enum lookup by name for values read from JSON. The name is upper-cased first, as the sibling
 * AdvertisementType.fromString does ("resize" -> RESIZE); a missing or unknown name gives [default].
 */
object EventResult {

    inline fun <reified T : Enum<T>> parseEnum(value: String?, default: T): T {
        val name = value?.uppercase() ?: return default
        return enumValues<T>().firstOrNull { it.name == name } ?: default
    }
}
