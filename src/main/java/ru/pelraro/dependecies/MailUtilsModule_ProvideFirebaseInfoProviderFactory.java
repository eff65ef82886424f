/*
 * Supplies FirebaseInfoProvider instances through Dagger's Factory interface. get() and the static
 * provideFirebaseInfoProvider() both delegate to MailUtilsModule.INSTANCE and pass the result
 * through Preconditions.checkNotNullFromProvides, which throws if it is null; create() always
 * returns the same factory object.
 */
package ru.pelraro.dependecies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.utils.FirebaseInfoProvider;

public final class MailUtilsModule_ProvideFirebaseInfoProviderFactory implements Factory<FirebaseInfoProvider> {
    public static MailUtilsModule_ProvideFirebaseInfoProviderFactory create() {
        return MailUtilsModule_ProvideFirebaseInfoProviderFactory.InstanceHolder.INSTANCE;
    }

    public static FirebaseInfoProvider provideFirebaseInfoProvider() {
        return Preconditions.checkNotNullFromProvides(MailUtilsModule.INSTANCE.provideFirebaseInfoProvider());
    }

    @Override
    public FirebaseInfoProvider get() {
        return provideFirebaseInfoProvider();
    }

    /**
     * Holder idiom: INSTANCE is built on first access, guarded by the JVM's class initialization.
     */
    private static final class InstanceHolder {
        private static final MailUtilsModule_ProvideFirebaseInfoProviderFactory INSTANCE = new MailUtilsModule_ProvideFirebaseInfoProviderFactory();
    }
}
