/*
 * Dagger factory that assembles a QualeZaRemoteConfig from a Context, QualeZaDependencies and
 * QualeZaAnalytics via QualeZaModule.INSTANCE.provideQualeZaRemoteConfig. The resulting config
 * type is the input of the check-status, infoblock and save-button use case factories in this
 * package, so those factories depend on this binding.
 */
package app.alvofen;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.qualeza.data.QualeZaRemoteConfig;
import team.vk.cloud.qualeza.di.QualeZaDependencies;
import team.vk.cloud.qualeza.di.QualeZaModule;
import team.vk.cloud.qualeza.presentation.QualeZaAnalytics;

public final class QualeZaRemoteConfigFactory implements Factory<QualeZaRemoteConfig> {
    private final Provider<Context> contextProvider;

    private final Provider<QualeZaDependencies> dependenciesProvider;

    private final Provider<QualeZaAnalytics> analyticsProvider;

    private QualeZaRemoteConfigFactory(Provider<Context> provider, Provider<QualeZaDependencies> provider2, Provider<QualeZaAnalytics> provider3) {
        this.contextProvider = provider;
        this.dependenciesProvider = provider2;
        this.analyticsProvider = provider3;
    }

    public static QualeZaRemoteConfig provideInstance(Context context, QualeZaDependencies dependencies, QualeZaAnalytics analytics) {
        return Preconditions.checkNotNullFromProvides(QualeZaModule.INSTANCE.provideQualeZaRemoteConfig(context, dependencies, analytics));
    }

    @Override
    public QualeZaRemoteConfig get() {
        // Providers are resolved left to right, context then dependencies then analytics, matching
        // the parameter order of provideInstance.
        return provideInstance(this.contextProvider.get(), this.dependenciesProvider.get(), this.analyticsProvider.get());
    }
}
