/*
 * Supplies a JalsaVelClient through the module's jalsaVelInfoProvider and resolves the Context and
 * app id providers on every get(). The resulting client type is an input of JalsaVelGatewayFactory
 * and JalsaVelRepositoryFactory in this package.
 */
package app.di.factory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.vk.jalsavel.client.JalsaVelClient;

/**
 * Creates the JalsaVelClient client from a Context and an app id string.
 */
public final class JalsaVelClientFactory implements Factory<JalsaVelClient> {
    private final JalsaVelModule module;

    private final Provider<Context> contextProvider;

    /**
     * This provider yields a plain String that is resolved on each get() and passed through as the
     * second argument.
     */
    private final Provider<String> appIdProvider;

    private JalsaVelClientFactory(
            JalsaVelModule module,
            Provider<Context> contextProvider,
            Provider<String> appIdProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.appIdProvider = appIdProvider;
    }

    /**
     * create only stores the providers; neither is resolved until get() runs.
     */
    public static JalsaVelClientFactory create(
            JalsaVelModule module,
            Provider<Context> contextProvider,
            Provider<String> appIdProvider) {
        return new JalsaVelClientFactory(module, contextProvider, appIdProvider);
    }

    public static JalsaVelClient provideJalsaVelClient(JalsaVelModule instance,
            Context context, String appId) {
        // Calls jalsaVelInfoProvider; a null result throws.
        return Preconditions.checkNotNullFromProvides(instance.jalsaVelInfoProvider(context, appId));
    }

    @Override
    public JalsaVelClient get() {
        // The Context is queried before the app id.
        return provideJalsaVelClient(module, contextProvider.get(), appIdProvider.get());
    }
}
