/*
 * Discards each incoming value and emits factory.getAllValues() downstream instead, so every
 * upstream emission yields a freshly built parameter list.
 */
package team.vk.cloud.core.remoteconfiguration

import kotlinx.coroutines.flow.FlowCollector
import team.vk.cloud.core.remoteconfiguration.data.ConfigParam

internal class FlowAllValuesCollector<T>(
    private val collector: FlowCollector<List<ConfigParam<*>>>,
    private val factory: RemoteParamsFactory
) : FlowCollector<T> {
    override suspend fun emit(value: T) = collector.emit(factory.getAllValues())
}
