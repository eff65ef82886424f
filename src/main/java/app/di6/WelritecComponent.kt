/*
 * Builds the component that exposes WelritecToolsProviders by handing six externally supplied
 * dependency objects to the Components builder and then building it. Each argument goes straight
 * to its matching builder setter.
 */
package app.di6

import app.di.component.WelritecPlatformDependencies
import app.di.provider.DependencyHolder
import app.domain.DomainDependenciesProvider
import logging2.LoggingDependencies
import welritec.config.FactoryProvider
import payment.di.WelritecDependencies
import welritec.tools.WelritecToolsProviders

interface WelritecComponent {
    val dependencies: WelritecToolsProviders

    companion object {
        fun create(
            externalWelritecNetworkToolsFactoryProvider: FactoryProvider,
            welritecDomainDependencies: DomainDependenciesProvider,
            welritecLoggingDependencies: LoggingDependencies,
            welritecPaymentDependencies: WelritecDependencies,
            welritecPlatformDependencies: WelritecPlatformDependencies,
            welritecNativePayMethodsDependencies: DependencyHolder
        ): WelritecComponent {
            // Every setter takes exactly one dependency and build then yields the component, so a
            // new parameter on create also needs a matching setter here.
            return Components
                .builder()
                .externalWelritecNetworkToolsFactoryProvider(externalWelritecNetworkToolsFactoryProvider)
                .welritecDomainDependencies(welritecDomainDependencies)
                .welritecLoggingDependencies(welritecLoggingDependencies)
                .welritecPaymentDependencies(welritecPaymentDependencies)
                .welritecPlatformDependencies(welritecPlatformDependencies)
                .welritecNativePayMethodsDependencies(welritecNativePayMethodsDependencies)
                .build()
        }
    }
}
