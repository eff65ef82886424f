/*
 * Wires the freemium screen to its model when the composable enters composition. It sends an Init
 * event with the paid status and the seconds left, then feeds the effect flow into
 * FreemiumEffectCollector.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.freemium.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalView
import kotlinx.coroutines.flow.SharedFlow
import app.freemium.FreemiumScreenEffect
import app.freemium.PaywallEvent

@Composable
internal fun FreemiumScreenEffectHandler(
    event: (PaywallEvent) -> Unit,
    effect: SharedFlow<FreemiumScreenEffect>,
    isPaidUser: Boolean,
    nextGenerationAvailableTimeInSeconds: Long,
    tryClick: (String) -> Unit,
    backClick: () -> Unit,
) {
    val view = LocalView.current
    // Keying on Unit runs this block only once per entry into composition. Later changes to
    // isPaidUser, the time or the lambdas are not picked up by this block.
    LaunchedEffect(Unit) {
        event(
            PaywallEvent.Init(
                isPaidUser = isPaidUser,
                nextGenerationAvailableTimeInSeconds = nextGenerationAvailableTimeInSeconds,
            ),
        )
        // collect on a SharedFlow never returns normally. It stops only when the effect is
        // cancelled as the composable leaves composition, so Init has to be sent before it.
        effect.collect(
            FreemiumEffectCollector(view, backClick, tryClick),
        )
    }
}
