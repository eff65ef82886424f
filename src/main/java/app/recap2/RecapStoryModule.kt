package app.recap2

import ads.availability.AdsAvailabilityChecker
import app.accounts2.AccountYearChecker
import app.accounts3.Stateful
import app.accounts3.Toggleable
import app.accounts3.YearRepository
import app.recap.RecapStoryViewedStorage
import archive.items.ItemFactory
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import elvazo.ElvaZoRepositoryImpl
import elvazo.RemoteParamsConfigSource

/** Binds the recap story's carousel item provider and what it reads (config, availability, viewed years) to their implementations. */
@Module
@InstallIn(SingletonComponent::class)
internal interface RecapStoryModule {

    @Binds
    fun bindItemFactory(impl: RecapStoryItemProvider): ItemFactory

    @Binds
    fun bindToggleable(impl: AdsAvailabilityChecker): Toggleable

    @Binds
    fun bindStateful(impl: RemoteParamsConfigSource): Stateful

    @Binds
    fun bindYearRepository(impl: ElvaZoRepositoryImpl): YearRepository

    @Binds
    fun bindAccountYearChecker(impl: RecapStoryViewedStorage): AccountYearChecker
}
