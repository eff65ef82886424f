/*
 * Maps the lego flags to a theme family, then isDark (by default the snapshot flag's current
 * value) picks its dark or light variant; isSimpleFontLego matters only when isLego is true.
 */
package com.vk.core.compose.theme

import ui.snapshot.SnapshotFlags

fun selectTheme(
    isLego: Boolean,
    isSimpleFontLego: Boolean = false,
    isDark: Boolean = SnapshotFlags.getFlag().value
): VkAppTheme {
    return when {
        !isLego -> if (isDark) VkAppTheme.VkontakteAndroidDark else VkAppTheme.VkontakteAndroid
        isSimpleFontLego -> if (isDark) VkAppTheme.LegoSimpleAndroidDark else VkAppTheme.LegoSimpleAndroid
        else -> if (isDark) VkAppTheme.LegoAndroidDark else VkAppTheme.LegoAndroid
    }
}
