/*
 * Declares no members; Spacing is one object shown implementing it.
 */
package com.vk.core.compose.theme

interface ThemeMarker
