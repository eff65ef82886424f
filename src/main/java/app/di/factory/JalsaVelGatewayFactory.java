/*
 * Supplies a JalsaVelInteractor by passing a JalsaVelClient and a settings object to the module's
 * jalsaVelInteractor. create captures the module and both providers. Each get() resolves them,
 * client first, and returns the module's result after a null check. Each get() also pulls a client
 * from its provider, so whether interactors share one client depends on how that provider is
 * bound.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.config2.ForceVkIdSecret;

import com.vk.jalsavel.client.JalsaVelClient;

import jalsavel.JalsaVelInteractor;

/**
 * Builds a JalsaVelInteractor from the JalsaVelClient client and ForceVkIdSecret.
 */
public final class JalsaVelGatewayFactory implements Factory<JalsaVelInteractor> {
    private final JalsaVelModule module;

    private final Provider<JalsaVelClient> jalsaVelClientProvider;

    private final Provider<ForceVkIdSecret> settingsProvider;

    private JalsaVelGatewayFactory(
            JalsaVelModule module,
            Provider<JalsaVelClient> jalsaVelClientProvider,
            Provider<ForceVkIdSecret> settingsProvider) {
        this.module = module;
        this.jalsaVelClientProvider = jalsaVelClientProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * create does not resolve either provider.
     */
    public static JalsaVelGatewayFactory create(
            JalsaVelModule module,
            Provider<JalsaVelClient> jalsaVelClientProvider,
            Provider<ForceVkIdSecret> settingsProvider) {
        return new JalsaVelGatewayFactory(module, jalsaVelClientProvider, settingsProvider);
    }

    /**
     * Calls jalsaVelInteractor on the module with both values unchanged.
     */
    public static JalsaVelInteractor provideJalsaVelGateway(JalsaVelModule instance,
            JalsaVelClient jalsaVelClient, ForceVkIdSecret settings) {
        // NullPointerException is thrown if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.jalsaVelInteractor(jalsaVelClient, settings));
    }

    @Override
    public JalsaVelInteractor get() {
        return provideJalsaVelGateway(module, jalsaVelClientProvider.get(), settingsProvider.get());
    }
}
