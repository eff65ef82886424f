/*
 * Supplies a String from the device-info module's provideUserAgent, given a Context and an
 * internal logger. Each get() resolves the context first and then the logger, and the static
 * provideUserAgent throws NullPointerException if the module returns null.
 */
package app.di.factory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.util.log.InternalLogger;

public final class UserAgentFactory implements Factory<String> {
    private final DeviceInfoModule module;

    /**
     * This provider is resolved only inside get(), so creating the factory needs no Context yet.
     */
    private final Provider<Context> contextProvider;

    private final Provider<InternalLogger> loggerProvider;

    private UserAgentFactory(
            DeviceInfoModule module,
            Provider<Context> contextProvider,
            Provider<InternalLogger> loggerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.loggerProvider = loggerProvider;
    }

    public static UserAgentFactory create(
            DeviceInfoModule module,
            Provider<Context> contextProvider,
            Provider<InternalLogger> loggerProvider) {
        return new UserAgentFactory(module, contextProvider, loggerProvider);
    }

    /**
     * This static form works with values already at hand and skips the providers.
     */
    public static String provideUserAgent(DeviceInfoModule instance, Context context,
            InternalLogger logger) {
        return Preconditions.checkNotNullFromProvides(instance.provideUserAgent(context, logger));
    }

    @Override
    public String get() {
        return provideUserAgent(module, contextProvider.get(), loggerProvider.get());
    }
}
