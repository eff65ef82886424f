/*
 * Three button roles, visible only inside this module.
 */
package com.vk.core.dialogs.alert

internal enum class ButtonRole {
    ACCEPT,

    EXTRA,

    CANCEL
}
