/*
 * Intercepts the system back press on the styles screen and forwards it to the given handler as a
 * BackClickEvent.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.styles.compose

import contract.StylesScreenEvent
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

@Composable
fun StylesScreenBackHandler(event: (StylesScreenEvent) -> Unit) {
    BackHandler { event(StylesScreenEvent.BackClickEvent) }
}
