/*
 * Re-emits a full list of configuration parameters each time the upstream flow emits, whatever
 * that upstream value was.
 */
package team.vk.cloud.core.remoteconfiguration

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import team.vk.cloud.core.remoteconfiguration.data.ConfigParam

internal class AllValuesFlow<T>(
    private val upstream: Flow<T>,
    private val factory: RemoteParamsFactory
) : Flow<List<ConfigParam<*>>> {

    /**
     * Each collect call subscribes to upstream anew.
     */
    override suspend fun collect(collector: FlowCollector<List<ConfigParam<*>>>) =
        upstream.collect(FlowAllValuesCollector(collector, factory))
}
