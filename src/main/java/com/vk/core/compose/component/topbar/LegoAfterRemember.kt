/*
 * Keeps one LegoAfterImpl per call site and refreshes it with the latest arguments on every
 * recomposition.
 */
package com.vk.core.compose.component.topbar

import androidx.compose.runtime.Composable
import com.vk.core.compose.component.semantics.SemanticsConfiguration

@Composable
fun TopBar.After.Companion.remember(
    slot1: TopBar.After.Main,
    slot2: TopBar.After.Main? = null,
    slot3: TopBar.After.Main? = null,
    slot4: TopBar.After.Main? = null,
    configuration: SemanticsConfiguration? = null
): TopBar.After = androidx.compose.runtime.remember {
    LegoAfterImpl(
        slot1,
        slot2,
        slot3,
        slot4,
        configuration
    )
}.apply {
    // Reassigning equal values does not invalidate readers, because mutableStateOf uses structural
    // equality by default.
    this.slot1 = slot1
    this.slot2 = slot2
    this.slot3 = slot3
    this.slot4 = slot4
    this.configuration = configuration
}
