package com.vk.auth.ui.multiaccount

/**
 * VkMultiAccountSelectorView picks this mode in init, based on whether multiple accounts exist.
 */
enum class VkMultiAccountSelectorMode {
    /** Default mode, allow select account(s) */
    DEFAULT,

    /** Disable selector (hide switcher icon) */
    SELECTION_DISABLED_MODE
}
