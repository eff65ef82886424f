/*
 * Builds the domain dependency graph: the companion factory takes four dependency sources, passes
 * each to its own setter on the generated WelritecComponent builder, and returns the built
 * DomainComponent, which also exposes whatever AppComponents declares.
 */
package app.domain

import app.component.AppComponents
import app.provider2.ConfigDependencies
import platformtools.ContextHolder
import features.FeatureProvider

interface DomainComponent : AppComponents {

    companion object {
        /**
         * The setters are called in a fixed pairing of argument to setter, and build() runs only
         * after all four are set.
         */
        fun factory(
            welritecDomainDependencies: DomainDependenciesProvider,
            welritecLoggingTools: ConfigDependencies,
            welritecPaymentTools: FeatureProvider,
            welritecPlatformTools: ContextHolder
        ): DomainComponent = WelritecComponent.builder()
            .setHost(welritecDomainDependencies)
            .setNetwork(welritecLoggingTools)
            .setStorage(welritecPaymentTools)
            .setPlatform(welritecPlatformTools)
            .build()
    }
}
