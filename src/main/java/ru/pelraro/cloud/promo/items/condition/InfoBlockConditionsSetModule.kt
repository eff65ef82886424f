package ru.pelraro.cloud.promo.items.condition

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.Multibinds
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition

/** Declares the info block conditions' set, so it is empty while no installed module adds to it. */
@Module
@InstallIn(SingletonComponent::class)
interface InfoBlockConditionsSetModule {

    @Multibinds
    fun infoBlockConditions(): Set<InfoBlockCondition>
}
