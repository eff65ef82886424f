/*
 * Assembles the welritec tools object graph. ComponentBuilder collects six externally supplied
 * dependencies, and build() checks that every one was set before handing them, with a new
 * ToolsModule, to AppComponent. AppComponent's initialize() wraps each supplied object in a
 * provider and chains the Provide*Factory classes so that each later factory receives the
 * providers of earlier results. getDependencies() then exposes four of those providers, for
 * ConfigDependencies, FeatureProvider, AppComponents and NativeTools, inside a
 * WelritecToolsProviders. The wiring order is fixed: every provider must exist before the factory
 * that captures it is created.
 */
package app.di6;

import app.component.AppComponents;
import welritec.config.FactoryProvider;
import welritec.config.NetworkToolsFactory;
import app.provider2.ConfigDependencies;
import platformtools.ContextHolder;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dependencies.WelritecDependencies;
import app.domain.DomainDependenciesProvider;
import features.FeatureProvider;
import app.di.provider.DependencyHolder;
import app.locator.ServiceLocator;
import logging2.LoggingDependencies;
import app.di.component.WelritecPlatformDependencies;
import welritec.tools.WelritecToolsProviders;
import tools.NativeTools;

import javax.inject.Provider;

/**
 * Dagger-style component for the welritec tools graph: six external dependencies are supplied to the
 * builder, and ToolsModule creates the rest.
 */
public final class Components {
    /**
     * Fluent builder whose setter names do not match the fields or types they fill, so each setter
     * is best identified by the type it accepts. Calling a setter twice keeps only the last value.
     */
    public static final class ComponentBuilder {
        /**
         * No setter assigns this field, so build() always finds it null and creates a fresh
         * ToolsModule.
         */
        private ToolsModule cacheModule;

        private FactoryProvider cacheProviderModule;

        private DomainDependenciesProvider setDataSource;

        private LoggingDependencies accountModule;

        private WelritecDependencies repositoryModule;

        private WelritecPlatformDependencies networkModule;

        private DependencyHolder build;

        private ComponentBuilder() {
        }

        /**
         * Accepts the DomainDependenciesProvider and keeps it in setDataSource. checkNotNull
         * throws at once on null, so a null argument fails at this call rather than being reported
         * later by build() as unset.
         */
        public ComponentBuilder cacheModule(DomainDependenciesProvider a_) {
            this.setDataSource = Preconditions.checkNotNull(a_);
            return this;
        }

        /**
         * Stores the WelritecDependencies, despite the name.
         */
        public ComponentBuilder cacheProviderModule(WelritecDependencies b_) {
            this.repositoryModule = Preconditions.checkNotNull(b_);
            return this;
        }

        /**
         * Accepts the LoggingDependencies, stored in accountModule; it later feeds
         * ProvideSettingsFactory.
         */
        public ComponentBuilder setDataSource(LoggingDependencies a_) {
            this.accountModule = Preconditions.checkNotNull(a_);
            return this;
        }

        /**
         * Accepts the DependencyHolder, stored in the field named build; only ProvideUploadFactory
         * consumes it.
         */
        public ComponentBuilder accountModule(DependencyHolder b_) {
            this.build = Preconditions.checkNotNull(b_);
            return this;
        }

        /**
         * Stores the WelritecPlatformDependencies.
         */
        public ComponentBuilder repositoryModule(WelritecPlatformDependencies a_) {
            this.networkModule = Preconditions.checkNotNull(a_);
            return this;
        }

        /**
         * Accepts the FactoryProvider, stored in cacheProviderModule; AppComponent wraps it in
         * CacheProviderAdapter.
         */
        public ComponentBuilder networkModule(FactoryProvider c_) {
            this.cacheProviderModule = Preconditions.checkNotNull(c_);
            return this;
        }

        /**
         * Each requirement check throws on the first unset dependency, so the order of the six
         * checks only decides which missing type is reported.
         */
        public WelritecComponent build() {
            if (this.cacheModule == null) {
                this.cacheModule = new ToolsModule();
            }
            Preconditions.checkBuilderRequirement(this.cacheProviderModule, FactoryProvider.class);
            Preconditions.checkBuilderRequirement(this.setDataSource, DomainDependenciesProvider.class);
            Preconditions.checkBuilderRequirement(this.accountModule, LoggingDependencies.class);
            Preconditions.checkBuilderRequirement(this.repositoryModule, WelritecDependencies.class);
            Preconditions.checkBuilderRequirement(this.networkModule, WelritecPlatformDependencies.class);
            Preconditions.checkBuilderRequirement(this.build, DependencyHolder.class);
            // Arguments follow AppComponent's constructor order: module, FactoryProvider,
            // DomainDependenciesProvider, LoggingDependencies, WelritecDependencies,
            // WelritecPlatformDependencies, DependencyHolder.
            return new AppComponent(this.cacheModule, this.cacheProviderModule, this.setDataSource, this.accountModule, this.repositoryModule, this.networkModule, this.build);
        }
    }

    /**
     * Holds one provider per node of the graph. The field names do not describe their types: for
     * example, dataSourceProvider yields ConfigDependencies and syncProvider yields NativeTools.
     */
    public static final class AppComponent implements WelritecComponent {
        private Provider<LoggingDependencies> settingsProvider;

        private Provider<ConfigDependencies> dataSourceProvider;

        private Provider<WelritecDependencies> repositoryProvider;

        private Provider<NetworkToolsFactory> cacheProvider;

        private Provider<WelritecPlatformDependencies> networkModuleProvider;

        private Provider<ContextHolder> networkProvider;

        private Provider<ServiceLocator> storageProvider;

        private Provider<FeatureProvider> statsProvider;

        private Provider<DomainDependenciesProvider> clientProvider;

        private Provider<AppComponents> workerProvider;

        private Provider<DependencyHolder> uploadProvider;

        private Provider<NativeTools> syncProvider;

        private final AppComponent component = this;

        /**
         * Parameter setDataSource is the ToolsModule and setDataSource2 is the
         * DomainDependenciesProvider; the constructor only passes both on to initialize().
         */
        private AppComponent(ToolsModule setDataSource, FactoryProvider cacheProviderModule, DomainDependenciesProvider setDataSource2, LoggingDependencies accountModule, WelritecDependencies repositoryModule, WelritecPlatformDependencies networkModule, DependencyHolder build) {
            initialize(setDataSource, cacheProviderModule, setDataSource2, accountModule, repositoryModule, networkModule, build);
        }

        /**
         * Assignments run in dependency order because each create() call captures the provider
         * objects it receives at that moment. Moving the dataSourceProvider assignment below the
         * storageProvider one, for example, would hand ProvideCacheFactory a null provider, which
         * would fail on its first get().
         */
        private void initialize(final ToolsModule setDataSource, final FactoryProvider cacheProviderModule, final DomainDependenciesProvider setDataSource2, final LoggingDependencies accountModule, final WelritecDependencies repositoryModule, WelritecPlatformDependencies networkModule, DependencyHolder build) {
            // Supplied instances are turned into Provider values through InstanceFactory.a so they
            // can be passed to factories alongside the computed ones.
            this.settingsProvider = InstanceFactory.a(accountModule);
            this.dataSourceProvider = DoubleCheck.c(ProvideSettingsFactory.create(setDataSource, this.settingsProvider));
            this.repositoryProvider = InstanceFactory.a(repositoryModule);
            this.cacheProvider = new CacheProviderAdapter(cacheProviderModule);
            this.networkModuleProvider = InstanceFactory.a(networkModule);
            // ContextHolder comes from the platform dependencies alone and, like
            // ConfigDependencies, is needed by every factory created after it.
            this.networkProvider = DoubleCheck.c(ProvideClientFactory.create(setDataSource, this.networkModuleProvider));
            this.storageProvider = DoubleCheck.c(ProvideCacheFactory.create(setDataSource, this.cacheProvider, this.dataSourceProvider, this.networkProvider));
            this.statsProvider = DoubleCheck.c(ProvideRepositoryFactory.create(setDataSource, this.repositoryProvider, this.storageProvider, this.dataSourceProvider, this.networkProvider));
            this.clientProvider = InstanceFactory.a(setDataSource2);
            this.workerProvider = DoubleCheck.c(ProvideStorageFactory.create(setDataSource, this.clientProvider, this.dataSourceProvider, this.statsProvider, this.networkProvider));
            this.uploadProvider = InstanceFactory.a(build);
            // NativeTools is wired last because it depends on six providers, including the
            // AppComponents, FeatureProvider and ServiceLocator results built above.
            this.syncProvider = DoubleCheck.c(ProvideUploadFactory.create(setDataSource, this.uploadProvider, this.workerProvider, this.dataSourceProvider, this.storageProvider, this.statsProvider, this.networkProvider));
        }

        /**
         * Builds a new WelritecToolsProviders on every call from the ConfigDependencies,
         * FeatureProvider, AppComponents and NativeTools providers, each passed through
         * DoubleCheck.b. The ServiceLocator and ContextHolder providers stay internal.
         */
        @Override
        public WelritecToolsProviders getDependencies() {
            return new WelritecToolsProviders(
                    DoubleCheck.b(this.dataSourceProvider),
                    DoubleCheck.b(this.statsProvider),
                    DoubleCheck.b(this.workerProvider),
                    DoubleCheck.b(this.syncProvider));
        }

        /**
         * Adapts FactoryProvider to the Provider interface. Each get() calls provide() again and
         * keeps nothing itself.
         */
        public static final class CacheProviderAdapter implements Provider<NetworkToolsFactory> {
            private final FactoryProvider provider;

            public CacheProviderAdapter(FactoryProvider provider) {
                this.provider = provider;
            }

            @Override
            public NetworkToolsFactory get() {
                return this.provider.provide();
            }
        }
    }

    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }
}
