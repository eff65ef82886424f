/*
 * Injects three fields of TorleVanFragment2. injectMembers resolves each provider and writes the
 * value through a static setter: app module first, then deps module, then the feature injector
 * provider. A caller can use the static setters to assign one field without an instance of this
 * class. The target fields must not be private, because they are assigned directly.
 */
package vk.search.torlevan.cloud.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.search.api.SearchFeatureInjector;

import vk.search.torlevan.cloud.di.AppModule;
import vk.search.torlevan.cloud.di.TorlevanFragmentModule;

/**
 * Writes three fields of TorleVanFragment2 from providers; the fields must stay non-private for
 * the direct assignments to compile.
 */
public final class TorleVanFragment2_MembersInjector implements MembersInjector<TorleVanFragment2> {

    private final Provider<AppModule> appModuleProvider;

    private final Provider<TorlevanFragmentModule> depsModuleProvider;

    /**
     * Resolving this outer provider gives the app's own Provider of SearchFeatureInjector, not the
     * injector. The fragment therefore holds something it can resolve later.
     */
    private final Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> featureInjectorProvider;

    private TorleVanFragment2_MembersInjector(
            Provider<AppModule> appModuleProvider,
            Provider<TorlevanFragmentModule> depsModuleProvider,
            Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> featureInjectorProvider
    ) {
        this.appModuleProvider = appModuleProvider;
        this.depsModuleProvider = depsModuleProvider;
        this.featureInjectorProvider = featureInjectorProvider;
    }

    @Override
    public void injectMembers(TorleVanFragment2 instance) {
        // The providers are resolved again on every call, so a second injectMembers can write
        // different objects unless the bindings are scoped.
        injectAppModule(instance, appModuleProvider.get());
        injectDepsModule(instance, depsModuleProvider.get());
        injectFeatureInjector(instance, featureInjectorProvider.get());
    }

    public static void injectAppModule(TorleVanFragment2 instance, AppModule appModule) {
        instance.appModule = appModule;
    }

    public static void injectDepsModule(TorleVanFragment2 instance,
            TorlevanFragmentModule depsModule) {
        instance.depsModule = depsModule;
    }

    public static void injectFeatureInjector(TorleVanFragment2 instance,
            team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector> featureInjector) {
        // The field type is the provider, which matches what featureInjectorProvider yields.
        instance.featureInjector = featureInjector;
    }
}
