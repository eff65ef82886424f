/*
 * Dagger factory that builds a DynamicDomainNetworkManager from five providers. Instances come
 * only from create, since the constructor is private. get asks each provider in turn for the
 * context, instance settings, network config, capability checker and log handler, casts the
 * results, and passes them to the manager's constructor. Each call to get constructs a new manager
 * rather than reusing one.
 */
package ru.pelraro.libverify.api;

import android.content.Context;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;
import dagger.internal.Provider;

import config.NetworkConfig;
import logging.LogHandler;
import ru.pelraro.libverify.storage.InstanceSettings;
import ru.pelraro.verify.core.api.CapabilityCheckerFactory;
import app.install.check.ContextFactory;
import ru.pelraro.verify.core.api.LogHandlerFactory;
import ru.pelraro.verify.core.api.NetworkCapability;

public final class NetworkManagerFactory implements Factory {
    private final ContextFactory contextProvider;
    private final DelegateFactory delegate;
    private final Provider<NetworkConfig> configProvider;
    private final CapabilityCheckerFactory capabilityProvider;
    private final LogHandlerFactory extrasProvider;

    private NetworkManagerFactory(ContextFactory contextProvider, DelegateFactory delegate, Provider configProvider, CapabilityCheckerFactory capabilityProvider, LogHandlerFactory extrasProvider) {
        this.contextProvider = contextProvider;
        this.delegate = delegate;
        this.configProvider = configProvider;
        this.capabilityProvider = capabilityProvider;
        this.extrasProvider = extrasProvider;
    }

    public static NetworkManagerFactory create(ContextFactory contextProvider, DelegateFactory delegate, Provider configProvider, CapabilityCheckerFactory capabilityProvider, LogHandlerFactory extrasProvider) {
        return new NetworkManagerFactory(contextProvider, delegate, configProvider, capabilityProvider, extrasProvider);
    }

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        // The settings come through a DelegateFactory, which must already have its delegate set
        // when get runs, as a DelegateFactory throws otherwise.
        InstanceSettings settings = (InstanceSettings) this.delegate.get();
        NetworkConfig configuration = this.configProvider.get();
        NetworkCapability.Checker baseManager = (NetworkCapability.Checker) this.capabilityProvider.get();
        LogHandler extras = (LogHandler) this.extrasProvider.get();
        return new DynamicDomainNetworkManager(context, settings, configuration, baseManager, extras);
    }
}
