package com.vk.auth.ui.tertiarybutton

/**
 * How the fast-login screen draws its alternative-auth tertiary button. Nothing in this tree reads
 * or builds its values, so it declares none.
 */
class TertiaryButtonConfig
