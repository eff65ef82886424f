/*
 * Supplies a kotlinx-datetime Clock from PromoDataModule.INSTANCE.provideClock, with a null check.
 * Each get() calls provideClock again.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.datetime.Clock;

import promo3.PromoDataModule;

public final class DataModule_ProvideClockFactory implements Factory<Clock> {
    public static Clock provideClock() {
        return Preconditions.checkNotNullFromProvides(PromoDataModule.INSTANCE.provideClock());
    }

    @Override
    public Clock get() {
        return provideClock();
    }
}
