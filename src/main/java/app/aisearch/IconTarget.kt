/*
 * Icon targets: a tooltip keyed by file extensions, search, or sort.
 */
package app.aisearch

sealed interface IconTarget {
  data class IconsTooltip(val extensions: Set<String>) : IconTarget
  data object Search : IconTarget

  data object Sort : IconTarget
}
