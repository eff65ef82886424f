package app.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.vk.core.compose.component.defaults.CounterTrimLimit
import com.vk.core.compose.component.semantics.SemanticsConfiguration

import app.compose.defaults.CounterAttributesOverride

/**
 * Remembers state of VK Counter configuration.
 *
 * @param count Count to be displayed.
 * @param counterAttributesOverride Counter attributes override. When `null` - default attributes will be used ([counterDefaults][app.compose.defaults.counterDefaults]).
 * @param semanticsConfiguration Semantics configuration.
 * @param counterTrimLimit Limit counter length.
 */
@Composable
public fun ButtonSlot.CounterSlot.Factory.rememberCounter(
    count: Int,
    counterAttributesOverride: CounterAttributesOverride? = null,
    semanticsConfiguration: SemanticsConfiguration? = null,
    counterTrimLimit: CounterTrimLimit = CounterTrimLimit.None,
): ButtonSlot.CounterSlot {
    // remember has no keys, so one instance survives recompositions and the constructor arguments
    // are used only on first creation.
    return remember {
        CounterImpl(
            count = count,
           counterAttributesOverride = counterAttributesOverride,
            semanticsConfiguration = semanticsConfiguration,
            counterTrimLimit = counterTrimLimit
        )
    }.apply {
        // These reassignments push each recomposition's new arguments into the remembered state,
        // since remember alone would keep the first values.
        this.count = count
        this.counterAttributesOverride = counterAttributesOverride
        this.semanticsConfiguration = semanticsConfiguration
        this.counterTrimLimit = counterTrimLimit
    }
}
