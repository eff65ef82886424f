/*
 * Produces ConfigDependencies from ToolsModule.settings, given the LoggingDependencies from its
 * only provider. get() resolves that provider and delegates to provideSettings, which throws if
 * the module returns null. The cache, repository, storage and upload factories all consume this
 * result.
 */
package app.di6;

import app.provider2.ConfigDependencies;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import logging2.LoggingDependencies;

import javax.inject.Provider;

public final class ProvideSettingsFactory implements Factory<ConfigDependencies> {
    private final ToolsModule module;

    private final Provider<LoggingDependencies> dataSourceProvider;

    public ProvideSettingsFactory(ToolsModule module, Provider<LoggingDependencies> dataSourceProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
    }

    /**
     * A null from ToolsModule.settings becomes an exception here rather than reaching the
     * dependent factories.
     */
    public static ConfigDependencies provideSettings(ToolsModule instance, LoggingDependencies dataSource) {
        return Preconditions.checkNotNullFromProvides(instance.settings(dataSource));
    }

    public static ProvideSettingsFactory create(ToolsModule instance, Provider<LoggingDependencies> dataSourceProvider) {
        return new ProvideSettingsFactory(instance, dataSourceProvider);
    }

    @Override
    public ConfigDependencies get() {
        return provideSettings(this.module, this.dataSourceProvider.get());
    }
}
