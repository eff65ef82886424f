/*
 * Composition local Boolean flag that reads true unless a provider overrides it.
 */
package team.vk.cloud.cleanup.impl.navigation

import androidx.compose.runtime.compositionLocalOf

val LocalFeatureFlag = compositionLocalOf { true }
