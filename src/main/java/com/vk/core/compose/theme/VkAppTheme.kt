package com.vk.core.compose.theme

/** The app themes: classic or redesigned, with simple or design fonts, light or dark. */
enum class VkAppTheme(val isDark: Boolean) {
    VkontakteAndroid(false),
    VkontakteAndroidDark(true),
    LegoAndroid(false),
    LegoAndroidDark(true),
    LegoSimpleAndroid(false),
    LegoSimpleAndroidDark(true),
}
