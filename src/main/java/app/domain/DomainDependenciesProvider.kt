/*
 * Supplies the ConfigHolder that DomainComponent's factory passes to the builder as its host.
 */
package app.domain

import app.credentials.exchange.ConfigHolder

interface DomainDependenciesProvider {

    val dependencies: ConfigHolder

}
