package com.vk.core.apps

/** The store the build was made for, named by the app's metadata. */
enum class VkBuildAppStore {
    GOOGLE, RUSTORE, APPGALLERY, UNKNOWN;

    companion object {
        /** The store of [name] (case ignored); [UNKNOWN] for none or another name. */
        fun fromName(name: String?): VkBuildAppStore =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: UNKNOWN
    }
}
