/*
 * Binds a String produced by ImapLoginFeatureModule.createTempPath from an Android Context. get
 * resolves the Context on every call, so the module method runs each time the String is requested
 * unless this factory is scoped where it is used.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ProvideStringFactory implements Factory<String> {
    private final ImapLoginFeatureModule appModule;

    private final Provider<Context> contextProvider;

    private ProvideStringFactory(ImapLoginFeatureModule appModule,
            Provider<Context> contextProvider) {
        this.appModule = appModule;
        this.contextProvider = contextProvider;
    }

    @Override
    public String get() {
        return provideString(appModule, contextProvider.get());
    }

    public static ProvideStringFactory create(ImapLoginFeatureModule appModule,
            Provider<Context> contextProvider) {
        return new ProvideStringFactory(appModule, contextProvider);
    }

    public static String provideString(ImapLoginFeatureModule instance, Context contextProvider) {
        // A null path from the module raises a NullPointerException through Dagger's check.
        return Preconditions.checkNotNullFromProvides(instance.createTempPath(contextProvider));
    }
}
