/*
 * Builds semantics configurations from a property lambda and turns one into a Compose semantics
 * modifier attached to an existing modifier chain. create wraps the lambda together with a mode
 * and a priority. applySemantics reads the mode to pick merging, clear-and-set or plain semantics,
 * then reads the priority to decide whether that node goes before or after the receiver chain.
 */
package com.vk.core.compose.component.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import com.vk.core.compose.component.semantics.SemanticsConfiguration.Mode
import com.vk.core.compose.component.semantics.SemanticsConfiguration.Priority

fun create(
    mode: Mode = Mode.None,
    priority: Priority = Priority.High,
    properties: (SemanticsPropertyReceiver) -> Unit,
): SemanticsConfiguration =
    PropertiesSemanticsConfiguration(
        properties = properties,
        mode = mode,
        priority = priority
    )

private class PropertiesSemanticsConfiguration(
    private val properties: (SemanticsPropertyReceiver) -> Unit,
    override val mode: SemanticsConfiguration.Mode,
    override val priority: SemanticsConfiguration.Priority
) : SemanticsConfiguration {

    // Compose receives the configuration object itself as the properties lambda, so each semantics
    // pass lands here and is forwarded to the wrapped lambda.
    override fun invoke(p1: SemanticsPropertyReceiver) = properties.invoke(p1)
}

/**
 * It is an utility method for modifiers with [SemanticsConfiguration]
 */
fun Modifier.applySemantics(
    configuration: SemanticsConfiguration?,
): Modifier {
    // A null configuration adds nothing and returns the receiver unchanged.
    if (configuration == null) return this
    val semanticsModifier = when (configuration.mode) {
        Mode.Merge -> {
            Modifier.semantics(
                mergeDescendants = true,
                properties = configuration
            )
        }

        Mode.ClearAndSet -> {
            Modifier.clearAndSetSemantics(properties = configuration)
        }

        Mode.None -> {
            Modifier.semantics(
                properties = configuration
            )
        }
    }
    // High prepends the semantics node ahead of the receiver, and Low appends it after; for a
    // receiver of padding, High yields semantics.then(padding) and Low yields
    // padding.then(semantics).
    return when (configuration.priority) {
        Priority.High -> semanticsModifier.then(this)
        Priority.Low -> then(semanticsModifier)
    }
}
