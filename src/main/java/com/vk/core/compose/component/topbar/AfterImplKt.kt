/*
 * Composable factory that keeps one AfterImpl per call site and refreshes it on each
 * recomposition.
 */
package com.vk.core.compose.component.topbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.vk.core.compose.component.semantics.SemanticsConfiguration

@Composable
fun TopBar.After.Companion.remember(
    main: TopBar.After.Main,
    extra: TopBar.After.Extra? = null,
    secondExtra: TopBar.After.Extra? = null,
    thirdExtra: TopBar.After.Extra? = null,
    configuration: SemanticsConfiguration? = null
): TopBar.After {
    // The keyless remember makes the constructor arguments matter only on first composition; the
    // also block writes the latest arguments into state every time, keeping one stable instance.
    return remember { AfterImpl(main, extra, secondExtra, thirdExtra, configuration) }.also { onProvided ->
        onProvided.main = main
        onProvided.extra = extra
        onProvided.secondExtra = secondExtra
        onProvided.thirdExtra = thirdExtra
        onProvided.configuration = configuration
    }
}
