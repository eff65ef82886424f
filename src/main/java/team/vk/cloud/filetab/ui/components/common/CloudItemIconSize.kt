/*
 * Two icon sizes: 80dp for grid cells and 48dp for list rows.
 */
package team.vk.cloud.filetab.ui.components.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class CloudItemIconSize(val iconSize: Dp) {
    Grid(80.dp),
    List(48.dp),
}
