/*
 * A Dagger factory that supplies an OemLabelProvider. It pulls a Context and a preferences
 * provider from its two injected providers and passes them to
 * AuthorizationModule.providesOemProvider. get resolves both providers on every call and then
 * delegates to the static create, which can also be called directly with values already in hand.
 */
package app.di.factory2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.di.module.auth.AuthorizationModule;
import ru.pelraro.cloud.utils.OemLabelProvider;
import ru.pelraro.cloud.utils.Preferences;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class OemLabelProviderFactory implements Factory<OemLabelProvider> {
    private final AuthorizationModule module;

    private final Provider<Context> contextProvider;

    // This field wraps a second Provider type, so calling get on it yields that inner provider
    // rather than Preferences itself.
    private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

    private OemLabelProviderFactory(AuthorizationModule module,
                                    Provider<Context> contextProvider,
                                    Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public OemLabelProvider get() {
        return create(module, contextProvider.get(), preferencesProvider.get());
    }

    public static OemLabelProvider create(AuthorizationModule module, Context context,
                                          team.vk.cloud.core.arch.provider.Provider<Preferences> preferences) {
        // checkNotNullFromProvides throws when the module method returns null, so callers never
        // receive a null provider.
        return Preconditions.checkNotNullFromProvides(module.providesOemProvider(context, preferences));
    }
}
