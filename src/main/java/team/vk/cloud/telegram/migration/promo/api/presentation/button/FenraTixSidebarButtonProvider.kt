/*
 * Single-method functional interface, so a lambda can supply the composable that draws the button
 * from params and reports taps through onClick.
 */
package team.vk.cloud.telegram.migration.promo.api.presentation.button

import androidx.compose.runtime.Composable
import promo.entry.TelegramMigrationEntryPointParams

fun interface FenraTixSidebarButtonProvider {
    @Composable
    fun content(
        params: TelegramMigrationEntryPointParams,
        onClick: () -> Unit,
    )
}
