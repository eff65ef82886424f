/*
 * Dagger factory for b_2, whose constructor takes a DispatcherProvider and a LoggerProvider. The
 * two providers are stored at construction and queried on every get(). Each call therefore builds
 * a new b_2 from whatever instances the providers return at that moment. create() is the static
 * entry point for generated code, and newInstance() builds a b_2 directly from ready dependencies
 * without going through providers.
 */
package common;

import dagger.internal.Factory;

import app.dispatchers2.DispatcherProvider;
import app.logging2.LoggerProvider;

import javax.inject.Provider;

public final class CommonBlockFactory implements Factory<com.obvator.welritec.paylibnative.ui.core.common.b_2> {
    private final Provider<DispatcherProvider> dependencyProvider;
    private final Provider<LoggerProvider> secondDependencyProvider;

    public CommonBlockFactory(
            Provider<DispatcherProvider> dependencyProvider,
            Provider<LoggerProvider> secondDependencyProvider
    ) {
        this.dependencyProvider = dependencyProvider;
        this.secondDependencyProvider = secondDependencyProvider;
    }

    @Override
    public com.obvator.welritec.paylibnative.ui.core.common.b_2 get() {
        // The dispatcher is fetched before the logger; this order matters only if the providers
        // have side effects.
        return newInstance(dependencyProvider.get(), secondDependencyProvider.get());
    }

    public static CommonBlockFactory create(Provider<DispatcherProvider> dependencyProvider, Provider<LoggerProvider> secondDependencyProvider) {
        return new CommonBlockFactory(dependencyProvider, secondDependencyProvider);
    }

    public static com.obvator.welritec.paylibnative.ui.core.common.b_2 newInstance(
            DispatcherProvider dependency, 
            LoggerProvider secondDependency
    ) {
        return new com.obvator.welritec.paylibnative.ui.core.common.b_2(dependency, secondDependency);
    }
}
