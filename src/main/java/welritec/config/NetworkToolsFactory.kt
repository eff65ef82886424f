/*
 * Functional interface that creates a ServiceLocator from the logging-tool dependencies and a
 * platform context holder.
 */
package welritec.config

import app.locator.ServiceLocator
import app.provider2.ConfigDependencies
import platformtools.ContextHolder

fun interface NetworkToolsFactory {
    fun createNetworkTools(
        welritecLoggingTools: ConfigDependencies,
        welritecPlatformTools: ContextHolder,
    ): ServiceLocator
}
