/*
 * Lets a flow of VisibilityDumpProvider events be collected straight into the provider, handing
 * each event to handleEvent in arrival order.
 */
package battery.metrics

import kotlinx.coroutines.flow.FlowCollector

internal class VisibilityEventAdapter(val provider: VisibilityDumpProvider) : FlowCollector<VisibilityDumpProvider.Event> {
    override suspend fun emit(value: VisibilityDumpProvider.Event) {
        provider.handleEvent(value)
    }
}
