package team.vk.cloud.upload.permissionsrequest.promo.impl.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.datetime.Clock
import promo3.PromoDataModule

/** The clock the permissions promo measures its show periods with. */
@Module
@InstallIn(SingletonComponent::class)
object DataModule {

    @Provides
    fun provideClock(): Clock = PromoDataModule.provideClock()
}
