/*
 * Chooses cell defaults from the theme: VkSexyCellDefaults when VkTheme.isLego() is true,
 * LegacySexyCellDefaults otherwise; cellDefaults() returns the same value.
 */
package app.compose.defaults

import androidx.compose.runtime.Composable
import com.vk.core.compose.component.defaults.LegacySexyCellDefaults
import com.vk.core.compose.component.defaults.VkSexyCellDefaults
import com.vk.core.compose.theme.VkTheme

@get:Composable
val VkCellDefaults: SexyCellDefaults
    get() = if (VkTheme.isLego()) VkSexyCellDefaults else LegacySexyCellDefaults

@Composable
fun cellDefaults(): SexyCellDefaults = VkCellDefaults
