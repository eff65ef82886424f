/*
 * Holds a top app bar's colors and blends the container color between its unscrolled and scrolled
 * values as a scroll fraction changes. The fraction goes through FastOutLinearInEasing first, so
 * the blend starts slowly and speeds up toward the scrolled color. Equality and hashing cover all
 * five colors, the two private ones included.
 */
package team.vk.cloud.files.ui.components.topbar

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp

class CustomTopAppBarColors(
  private val containerColor: Color,
  private val scrolledContainerColor: Color,
  val navigationIconContentColor: Color,
  val titleContentColor: Color,
  val actionIconContentColor: Color
) {
  // Interpolates between the container and scrolled container colors.
  @Composable
  fun containerColor(fraction: Float): Color =
    lerp(
      start = containerColor,
      stop = scrolledContainerColor,
      fraction = FastOutLinearInEasing.transform(fraction)
    )

  /**
   * Compares all five colors, private ones included, so two instances built from equal colors are
   * equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is CustomTopAppBarColors) return false
    if (containerColor != other.containerColor) return false
    if (scrolledContainerColor != other.scrolledContainerColor) return false
    if (navigationIconContentColor != other.navigationIconContentColor) return false
    if (titleContentColor != other.titleContentColor) return false
    if (actionIconContentColor != other.actionIconContentColor) return false
    return true
  }

  /**
   * Folds the five color hashes with the usual 31 multiplier over the same fields equals checks,
   * so equal instances get equal hashes.
   */
  override fun hashCode(): Int {
    var result = containerColor.hashCode()
    result = 31 * result + scrolledContainerColor.hashCode()
    result = 31 * result + navigationIconContentColor.hashCode()
    result = 31 * result + titleContentColor.hashCode()
    result = 31 * result + actionIconContentColor.hashCode()
    return result
  }
}
