package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.config2.ForceVkIdSecret;

import com.vk.jalsavel.client.e_2;

import app.auth.jalsavel.JalsaVelInteractor;

/**
 * Builds a JalsaVelInteractor from the e_2 client and ForceVkIdSecret.
 */
public final class JalsaVelGatewayFactory implements Factory<JalsaVelInteractor> {
    private final JalsaVelModule module;

    private final Provider<e_2> jalsaVelClientProvider;

    private final Provider<ForceVkIdSecret> settingsProvider;

    private JalsaVelGatewayFactory(
            JalsaVelModule module,
            Provider<e_2> jalsaVelClientProvider,
            Provider<ForceVkIdSecret> settingsProvider) {
        this.module = module;
        this.jalsaVelClientProvider = jalsaVelClientProvider;
        this.settingsProvider = settingsProvider;
    }

    public static JalsaVelGatewayFactory create(
            JalsaVelModule module,
            Provider<e_2> jalsaVelClientProvider,
            Provider<ForceVkIdSecret> settingsProvider) {
        return new JalsaVelGatewayFactory(module, jalsaVelClientProvider, settingsProvider);
    }

    /**
     * Calls jalsaVelInteractor on the module with both values unchanged.
     */
    public static JalsaVelInteractor provideJalsaVelGateway(JalsaVelModule instance,
            e_2 jalsaVelClient, ForceVkIdSecret settings) {
        // A null interactor throws here.
        return Preconditions.checkNotNullFromProvides(instance.jalsaVelInteractor(jalsaVelClient, settings));
    }

    @Override
    public JalsaVelInteractor get() {
        // Both providers are queried on every call.
        return provideJalsaVelGateway(module, jalsaVelClientProvider.get(), settingsProvider.get());
    }
}
