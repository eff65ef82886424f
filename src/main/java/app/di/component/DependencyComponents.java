/*
 * Builds a component that supplies a DispatcherProvider and a Context. Callers get a Builder from
 * builder(), must call setDependency, and then call build. The resulting Component takes its
 * Context from that dependency on every request, while the dispatcher provider comes from a
 * memoized factory.
 */
package app.di.component;

import android.content.Context;

import app.di5.CoroutinesFactory;
import app.dispatchers2.DispatcherProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component wiring that needs a WelritecPlatformDependencies instance before it can be built.
 */
public final class DependencyComponents {
    public static final class Builder {
        private WelritecPlatformDependencies dependency;

        private Builder() {
        }

        public Builder setDependency(WelritecPlatformDependencies dependency) {
            // Passing null throws NullPointerException immediately instead of failing later inside
            // build.
            this.dependency = Preconditions.checkNotNull(dependency);
            return this;
        }

        public WelritecComponent build() {
            // If setDependency was never called, this throws IllegalStateException.
            Preconditions.checkBuilderRequirement(this.dependency, WelritecPlatformDependencies.class);
            return new Component(dependency);
        }
    }

    public static final class Component implements WelritecComponent {
        private final Component component = this;
        private final WelritecPlatformDependencies dependency;
        private Provider<DispatcherProvider> featureProvider;

        private Component(WelritecPlatformDependencies dependency) {
            this.dependency = dependency;
            initialize(dependency);
        }

        private void initialize(WelritecPlatformDependencies welritecPlatformDependencies) {
            // DoubleCheck memoizes the factory's result, so every getFeature call on this
            // component returns the same DispatcherProvider.
            this.featureProvider = DoubleCheck.provider((Provider) CoroutinesFactory.getInstance());
        }

        @Override
        public DispatcherProvider getFeature() {
            return this.featureProvider.get();
        }

        @Override
        public Context getContext() {
            // This throws NullPointerException when the dependency returns a null Context.
            return Preconditions.checkNotNullFromComponent(this.dependency.getContext());
        }
    }

    public static Builder builder() {
        return new Builder();
    }
}
