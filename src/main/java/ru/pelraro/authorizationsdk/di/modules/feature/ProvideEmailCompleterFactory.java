/*
 * Exposes the result of AuthFeatureModule.provideEventReporter as the EmailCompleter binding. It
 * needs no other dependencies, so get simply calls the static provideEmailCompleter with the
 * stored module.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import email.EmailCompleter;

public final class ProvideEmailCompleterFactory implements Factory<EmailCompleter> {
    private final AuthFeatureModule loginModule;

    private ProvideEmailCompleterFactory(AuthFeatureModule loginModule) {
        this.loginModule = loginModule;
    }

    @Override
    public EmailCompleter get() {
        return provideEmailCompleter(loginModule);
    }

    public static ProvideEmailCompleterFactory create(AuthFeatureModule loginModule) {
        return new ProvideEmailCompleterFactory(loginModule);
    }

    public static EmailCompleter provideEmailCompleter(AuthFeatureModule instance) {
        // A null return triggers a NullPointerException from Dagger's check.
        return Preconditions.checkNotNullFromProvides(instance.provideEventReporter());
    }
}
