/*
 * Hilt singleton-component module that binds TrashDestination to TrashDestinationImpl, which the
 * companion's provider creates with no arguments.
 */
package ru.pelraro.cloud.feature.elletec.dependencies

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.cloud.elletec.impl.dependencies.TrashDestination

@Module
@InstallIn(SingletonComponent::class)
interface TrashDestinationFactory {

    @Binds
    fun bindTrashDestination(impl: TrashDestinationImpl): TrashDestination

    companion object {
        /**
         * Unscoped, so a new instance may be built per injection.
         */
        @Provides
        fun create(): TrashDestinationImpl = TrashDestinationImpl()
    }
}
