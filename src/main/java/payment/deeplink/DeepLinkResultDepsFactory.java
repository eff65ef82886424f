/*
 * Dagger factory that builds a fresh DeepLinkResultDeps on each get(). It pulls the root-container
 * dependencies, the common dependencies and the logger provider from their providers and hands
 * them, in that order, to the constructor through newInstance. The static create method wraps
 * three providers for component code, while newInstance lets a caller that already holds the three
 * values build the object directly.
 */
package payment.deeplink;

import com.obvator.welritec.paylibnative.ui.rootcontainer.internaldi.RootContainerDependencies;
import com.obvator.welritec.paylibnative.ui.common.CommonDependencies;
import com.obvator.welritec.paylibnative.ui.screens.deeplinkresult.DeepLinkResultDeps;
import app.logging2.LoggerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeepLinkResultDepsFactory implements Factory<DeepLinkResultDeps> {
    private final Provider<RootContainerDependencies> rootContainerProvider;
    private final Provider<CommonDependencies> commonProvider;
    /**
     * Despite its name, this supplies the LoggerProvider.
     */
    private final Provider<LoggerProvider> dependencyProvider;

    public DeepLinkResultDepsFactory(
            Provider<RootContainerDependencies> rootContainerProvider,
            Provider<CommonDependencies> commonProvider,
            Provider<LoggerProvider> dependencyProvider) {
        this.rootContainerProvider = rootContainerProvider;
        this.commonProvider = commonProvider;
        this.dependencyProvider = dependencyProvider;
    }

    public static DeepLinkResultDepsFactory create(
            Provider<RootContainerDependencies> rootContainerProvider,
            Provider<CommonDependencies> commonProvider,
            Provider<LoggerProvider> dependencyProvider) {
        return new DeepLinkResultDepsFactory(rootContainerProvider, commonProvider, dependencyProvider);
    }

    public static DeepLinkResultDeps newInstance(RootContainerDependencies rootContainerProvider, CommonDependencies commonProvider, LoggerProvider dependencyProvider) {
        return new DeepLinkResultDeps(rootContainerProvider, commonProvider, dependencyProvider);
    }


    @Override
    public DeepLinkResultDeps get() {
        // Every call asks all three providers again, so whether instances are shared depends on
        // how those providers are scoped.
        return newInstance(rootContainerProvider.get(), commonProvider.get(), dependencyProvider.get());
    }
}
