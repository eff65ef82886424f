/*
 * Dagger factory that builds an AppInstallChecker from an injected Context; get() pulls a Context
 * from the provider and passes it to newInstance, so every call yields a new checker.
 */
package app.install.check;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextFactory implements Factory<AppInstallChecker> {
    private final Provider<Context> contextProvider;

    public ContextFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AppInstallChecker get() {
        return newInstance(contextProvider.get());
    }

    public static ContextFactory create(Provider<Context> contextProvider) {
        return new ContextFactory(contextProvider);
    }

    /**
     * Lets a caller build a checker from a Context it already holds, without going through a
     * Provider.
     */
    public static AppInstallChecker newInstance(Context context) {
        return new AppInstallChecker(context);
    }
}
