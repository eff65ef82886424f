package ru.pelraro.cloud.synolio.result.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import resultfactory.UriResultEventFactory
import ru.pelraro.cloud.synolio.result.factory.contract.SynolioResultEventFactory

@Module
@InstallIn(SingletonComponent::class)
class SynolioResultEventFactoriesModule {
    /**
     * Adds the URI factory to the set GlobalSynolioResultHandler searches for the first one able
     * to parse a result.
     */
    @IntoSet
    @Provides
    fun createResultEventFactory(): SynolioResultEventFactory {
        return UriResultEventFactory()
    }
}
