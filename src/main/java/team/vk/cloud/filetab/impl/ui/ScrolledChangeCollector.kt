/*
 * Passes each emitted scroll flag to the callback the wrapped State holds at the moment of
 * emission, read through unwrap.
 */
package team.vk.cloud.filetab.impl.ui

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

internal class ScrolledChangeCollector(
    private val scrolledChange: State<SetOnScrolled>
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        scrolledChange.unwrap().invoke(value)
    }
}
