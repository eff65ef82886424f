/*
 * Kinds of icon spec; only AiSearchIcon carries data, the Screen it holds.
 */
package app.aisearch

import team.vk.cloud.belveria.api.ui.model.Screen

sealed interface IconSpec {
  data object Splash : IconSpec

  data object FilesIcon : IconSpec

  data object Tooltip : IconSpec

  data object AiSortIcon : IconSpec

  data class AiSearchIcon(val screen: Screen) : IconSpec
}
