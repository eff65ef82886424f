/*
 * Builds a FactoryProvider from an optional parameter map taken from the config provider. If the
 * provider is not a ParamsProvider, or the map holds nothing under the network tools factory key,
 * the result supplies null. Otherwise it wraps the stored function as a NetworkToolsFactory.
 */
package welritec.config

import app.locator.ServiceLocator
import app.provider2.ConfigDependencies
import app.welritec.context.Provider2
import payment.config.ParamsProvider
import platformtools.ContextHolder

internal class NetworkToolsConfig(configProvider: Provider2?) {
    private val configValues = (configProvider as? ParamsProvider)?.getParams()

    fun createProvider(): FactoryProvider {
        // The factory is optional; a value of any other type fails the cast.
        val factoryFn = configValues?.get("external_welritec_network_tools_factory") as
                ((ConfigDependencies, ContextHolder) -> ServiceLocator)?

        return if (factoryFn != null) {
            val factory = NetworkToolsFactory { logging, platform ->
                factoryFn(logging, platform)
            }
            // The same factory instance is returned on every provide call.
            FactoryProvider { factory }
        } else {
            FactoryProvider { null }
        }
    }
}
