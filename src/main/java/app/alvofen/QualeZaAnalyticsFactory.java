/*
 * Dagger factory with no inputs: both provideInstance and get() return whatever
 * QualeZaModule.INSTANCE.provideAnalytics yields, and throw a NullPointerException instead of
 * returning null.
 */
package app.alvofen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.qualeza.di.QualeZaModule;
import team.vk.cloud.qualeza.presentation.QualeZaAnalytics;

public final class QualeZaAnalyticsFactory implements Factory<QualeZaAnalytics> {
    public static QualeZaAnalytics provideInstance() {
        return Preconditions.checkNotNullFromProvides(QualeZaModule.INSTANCE.provideAnalytics());
    }

    @Override
    public QualeZaAnalytics get() {
        return provideInstance();
    }
}
