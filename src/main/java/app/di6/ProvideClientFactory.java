/*
 * Produces a ContextHolder from ToolsModule.client using the WelritecPlatformDependencies from its
 * single provider. get() resolves that provider and delegates to provideClient, which throws
 * instead of returning a null from the module.
 */
package app.di6;

import platformtools.ContextHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di.component.WelritecPlatformDependencies;

import javax.inject.Provider;

public final class ProvideClientFactory implements Factory<ContextHolder> {
    private final ToolsModule module;

    private final Provider<WelritecPlatformDependencies> networkProvider;

    public ProvideClientFactory(ToolsModule module, Provider<WelritecPlatformDependencies> networkProvider) {
        this.module = module;
        this.networkProvider = networkProvider;
    }

    /**
     * Static path shared by get() and any direct caller; a null from ToolsModule.client raises an
     * exception here.
     */
    public static ContextHolder provideClient(ToolsModule instance, WelritecPlatformDependencies network) {
        return Preconditions.checkNotNullFromProvides(instance.client(network));
    }

    public static ProvideClientFactory create(ToolsModule instance, Provider<WelritecPlatformDependencies> networkProvider) {
        return new ProvideClientFactory(instance, networkProvider);
    }

    @Override
    public ContextHolder get() {
        return provideClient(this.module, this.networkProvider.get());
    }
}
