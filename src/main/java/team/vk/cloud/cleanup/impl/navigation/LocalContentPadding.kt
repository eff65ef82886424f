/*
 * Composition local for content padding, which is zero unless provided.
 */
package team.vk.cloud.cleanup.impl.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.compositionLocalOf

val LocalContentPadding = compositionLocalOf { PaddingValues() }
