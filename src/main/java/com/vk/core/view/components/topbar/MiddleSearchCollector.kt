/*
 * Flow collector that turns top bar text interactions into text field values; emit delegates to
 * collectSearchState, which ignores other interaction types.
 */
package com.vk.core.view.components.topbar

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.FlowCollector

internal class MiddleSearchCollector(
    private val state: MutableState<TextFieldValue>
) : FlowCollector<Interaction> {
    suspend fun collectSearchState(interaction: Interaction) {
        if (interaction is VkTopBar.TextInteraction) {
            // The new value is built from the text alone, so selection and composition take
            // TextFieldValue defaults.
            VkTopBar.setTextFieldValue(state, TextFieldValue(interaction.text))
        }
    }

    override suspend fun emit(value: Interaction) {
        collectSearchState(value)
    }
}
