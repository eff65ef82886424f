/*
 * Dagger factory for ApplicationsNetworkClient. It holds providers for a URL path provider, a
 * network client, a string format and a logger. Each get asks all four for a value and passes
 * them, in that order, to newInstance, which calls the client constructor.
 */
package welritec.payment.di;

import com.obvator.welritec.paylibpayment.impl.domain.network.applications.ApplicationsNetworkClient;

import app.serialization2.AppStringFormat;

import app.logging2.LoggerProvider;

import com.obvator.welritec.paylibpayment.impl.domain.network.data.NetworkClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationsFactory implements Factory<ApplicationsNetworkClient> {
    /**
     * Field names differ from their types: apiProvider supplies the ApplicationsUrlPathProvider,
     * dataSourceProvider the NetworkClient, mapperProvider the AppStringFormat, and configProvider
     * the LoggerProvider.
     */
    private final Provider<ApplicationsUrlPathProvider> apiProvider;
    private final Provider<NetworkClient> dataSourceProvider;
    private final Provider<AppStringFormat> mapperProvider;
    private final Provider<LoggerProvider> configProvider;

    public ApplicationsFactory(Provider<ApplicationsUrlPathProvider> provider, Provider<NetworkClient> provider2, Provider<AppStringFormat> provider3, Provider<LoggerProvider> provider4) {
        this.apiProvider = provider;
        this.dataSourceProvider = provider2;
        this.mapperProvider = provider3;
        this.configProvider = provider4;
    }

    /**
     * Builds the factory without querying any provider.
     */
    public static ApplicationsFactory create(Provider<ApplicationsUrlPathProvider> provider, Provider<NetworkClient> provider2, Provider<AppStringFormat> provider3, Provider<LoggerProvider> provider4) {
        return new ApplicationsFactory(provider, provider2, provider3, provider4);
    }

    public static ApplicationsNetworkClient newInstance(ApplicationsUrlPathProvider applicationsUrlPathProvider, NetworkClient networkClient, AppStringFormat appStringFormat, LoggerProvider loggerProvider) {
        return new ApplicationsNetworkClient(applicationsUrlPathProvider, networkClient, appStringFormat, loggerProvider);
    }

    @Override
    public ApplicationsNetworkClient get() {
        // The argument order here must follow the newInstance parameter list.
        return newInstance(this.apiProvider.get(), this.dataSourceProvider.get(), this.mapperProvider.get(), this.configProvider.get());
    }
}
