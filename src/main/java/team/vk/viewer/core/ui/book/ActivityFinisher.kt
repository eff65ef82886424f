/*
 * Turns book effects into actions: Dismissed finishes the activity reached from the held context,
 * or does nothing if none is found.
 */
package team.vk.viewer.core.ui.book

import android.content.Context
import ui.context.findActivity
import kotlinx.coroutines.flow.FlowCollector

internal class ActivityFinisher(private val context: Context) : FlowCollector<BookEffect> {
    override suspend fun emit(value: BookEffect) {
        when (value) {
            is BookEffect.Dismissed -> context.findActivity()?.finish()
        }
    }
}
