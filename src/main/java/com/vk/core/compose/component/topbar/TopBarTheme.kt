/*
 * Chooses the top bar theme: automatic, forced light, or forced dark.
 */
package com.vk.core.compose.component.topbar

enum class TopBarTheme { Auto, Light, Dark }
