/*
 * Injects five fields of TorleVanFragment. injectMembers resolves each provider in turn and writes
 * the value through a matching static setter, in this order: app module, deps module, search
 * feature injector provider, search feature dependencies provider and theme provider. Three of the
 * values are providers rather than objects. The two search values are the app's own Provider type,
 * so the fragment receives something to resolve later rather than the resolved injector or
 * dependencies. Each setter writes a field directly, so those fields cannot be private.
 */
package vk.search.torlevan.cloud.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.search.api.SearchFeatureDependencies;
import ru.pelraro.cloud.search.api.SearchFeatureInjector;
import ru.pelraro.cloud.uikit.config.ThemeProvider;

import vk.search.torlevan.cloud.di.AppModule;
import vk.search.torlevan.cloud.di.TorlevanFragmentModule;

/**
 * Writes five fields of TorleVanFragment from providers; the fields must stay non-private
 * because they are assigned directly.
 */
public final class TorleVanFragment_MembersInjector implements MembersInjector<TorleVanFragment> {

    private final Provider<AppModule> appModuleProvider;

    private final Provider<TorlevanFragmentModule> depsModuleProvider;

    /**
     * Yields the app's Provider of SearchFeatureInjector, unresolved.
     */
    private final Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> featureInjectorProvider;

    /**
     * Like featureInjectorProvider, yields an unresolved app Provider, here of
     * SearchFeatureDependencies.
     */
    private final Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureDependencies>> dependenciesProvider;

    /**
     * Unlike the two search fields, this yields a ThemeProvider object itself.
     */
    private final Provider<ThemeProvider> themeProvider;

    private TorleVanFragment_MembersInjector(
            Provider<AppModule> appModuleProvider,
            Provider<TorlevanFragmentModule> depsModuleProvider,
            Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> featureInjectorProvider,
            Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureDependencies>> dependenciesProvider,
            Provider<ThemeProvider> themeProvider
    ) {
        this.appModuleProvider = appModuleProvider;
        this.depsModuleProvider = depsModuleProvider;
        this.featureInjectorProvider = featureInjectorProvider;
        this.dependenciesProvider = dependenciesProvider;
        this.themeProvider = themeProvider;
    }

    @Override
    public void injectMembers(TorleVanFragment instance) {
        // The order only decides which field is set first. No setter reads another field, so
        // reordering these lines changes nothing else.
        injectAppModule(instance, appModuleProvider.get());
        injectDepsModule(instance, depsModuleProvider.get());
        injectSearchFeatureInjectorProvider(instance, featureInjectorProvider.get());
        injectSearchFeatureDependenciesProvider(instance, dependenciesProvider.get());
        injectThemeProvider(instance, themeProvider.get());
    }

    public static void injectAppModule(TorleVanFragment instance, AppModule appModule) {
        instance.appModule = appModule;
    }

    public static void injectDepsModule(TorleVanFragment instance,
            TorlevanFragmentModule depsModule) {
        instance.depsModule = depsModule;
    }

    /**
     * The field receives a lazy provider, not the injector.
     */
    public static void injectSearchFeatureInjectorProvider(TorleVanFragment instance,
            team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector> featureInjector) {
        instance.searchFeatureInjectorProvider = featureInjector;
    }

    public static void injectSearchFeatureDependenciesProvider(TorleVanFragment instance,
            team.vk.cloud.core.arch.provider.Provider<SearchFeatureDependencies> dependencies) {
        // Stores the dependencies provider as is. Nothing here calls it.
        instance.searchFeatureDependenciesProvider = dependencies;
    }

    public static void injectThemeProvider(TorleVanFragment instance,
            ThemeProvider themeProvider) {
        // The setter stores the ThemeProvider taken from the Dagger provider.
        instance.themeProvider = themeProvider;
    }
}
