package ru.pelraro.cloud.promo.trial.repository

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.promo.trial.api.TrialApi

/** The trial repository over the trial API. */
@Module
@InstallIn(SingletonComponent::class)
object TrialRepositoryModule {

    @Provides
    fun provideTrialRepository(trialApi: TrialApi): TrialRepository = TrialRepository(trialApi)
}
