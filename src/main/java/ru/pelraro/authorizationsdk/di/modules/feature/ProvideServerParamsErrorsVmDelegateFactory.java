/*
 * Supplies a ServerParamsErrorsVmDelegate from
 * CustomServerModule.provideServerParamsErrorsVmDelegate, which takes no arguments. Because the
 * factory caches nothing, every get() asks the module for a delegate again. Whether view models
 * share one delegate depends on the scope applied where this factory is used.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.authorizationsdk.feature.customserver.presentation.delegates.error.ServerParamsErrorsVmDelegate;

public final class ProvideServerParamsErrorsVmDelegateFactory implements Factory<ServerParamsErrorsVmDelegate> {
    private final CustomServerModule customServerModule;

    private ProvideServerParamsErrorsVmDelegateFactory(CustomServerModule customServerModule) {
        this.customServerModule = customServerModule;
    }

    @Override
    public ServerParamsErrorsVmDelegate get() {
        return provideServerParamsErrorsVmDelegate(customServerModule);
    }

    public static ProvideServerParamsErrorsVmDelegateFactory create(
            CustomServerModule customServerModule) {
        return new ProvideServerParamsErrorsVmDelegateFactory(customServerModule);
    }

    public static ServerParamsErrorsVmDelegate provideServerParamsErrorsVmDelegate(
            CustomServerModule instance) {
        // Null from the module is rejected with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideServerParamsErrorsVmDelegate());
    }
}
