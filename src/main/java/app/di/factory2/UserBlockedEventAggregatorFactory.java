/*
 * A Dagger factory whose only dependency is the AuthorizationModule. Both get and create call
 * providesUserBlockedEventAggregator and pass the result through checkNotNullFromProvides, which
 * throws if it is null.
 */
package app.di.factory2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.analytics.aggregators.UserBlockedEventAggregator;
import ru.pelraro.cloud.di.module.auth.AuthorizationModule;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class UserBlockedEventAggregatorFactory implements Factory<UserBlockedEventAggregator> {
    private final AuthorizationModule module;

    private UserBlockedEventAggregatorFactory(AuthorizationModule module) {
        this.module = module;
    }

    @Override
    public UserBlockedEventAggregator get() {
        // get adds nothing beyond create, so both paths return whatever the module produces.
        return create(module);
    }

    public static UserBlockedEventAggregator create(AuthorizationModule module) {
        return Preconditions.checkNotNullFromProvides(module.providesUserBlockedEventAggregator());
    }
}
