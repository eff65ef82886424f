/*
 * Supplies a coroutine dispatcher from the base module's provideIoDispatcher; because that method
 * takes no inputs, the factory holds only the module, and get() just delegates to the static
 * provideIoDispatcher with its null check.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class IoDispatcherFactory implements Factory<CoroutineDispatcher> {
    private final AuthSdkBaseModule module;

    private IoDispatcherFactory(AuthSdkBaseModule module) {
        this.module = module;
    }

    public static IoDispatcherFactory create(AuthSdkBaseModule module) {
        return new IoDispatcherFactory(module);
    }

    public static CoroutineDispatcher provideIoDispatcher(AuthSdkBaseModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideIoDispatcher());
    }

    @Override
    public CoroutineDispatcher get() {
        return provideIoDispatcher(module);
    }
}
