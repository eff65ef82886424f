/*
 * A Dagger factory that builds a new AnimationTrack on every get call, using the Context supplied
 * by the AutomaticFacesAccess provider.
 */
package ru.pelraro.libverify.component;

import android.content.Context;

import dagger.internal.Factory;

import ru.pelraro.verify.core.api.AutomaticFacesAccess;

public final class VerifyFactory implements Factory {
    private final AutomaticFacesAccess contextProvider;

    private VerifyFactory(AutomaticFacesAccess automaticFacesAccess) {
        this.contextProvider = automaticFacesAccess;
    }

    public static VerifyFactory create(AutomaticFacesAccess automaticFacesAccess) {
        return new VerifyFactory(automaticFacesAccess);
    }

    @Override
    public final Object get() {
        // The provider's result is cast to Context, so a value of any other type fails here with a
        // ClassCastException.
        return new AnimationTrack((Context) this.contextProvider.get());
    }
}
