/*
 * Hilt module in the singleton component that supplies CartRepository: the companion's provider
 * constructs CartRepositoryImpl from the injected Context and UserAgentProvider, and the binding
 * makes that implementation answer every request for the interface.
 */
package ru.pelraro.cloud.feature.elletec.di

import android.content.Context
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.feature.elletec.data.CartRepositoryImpl
import ru.pelraro.cloud.utils.UserAgentProvider
import team.vk.cloud.elletec.impl.dependencies.CartRepository

@Module
@InstallIn(SingletonComponent::class)
interface CartRepositoryFactory {

    @Binds
    fun bindCartRepository(impl: CartRepositoryImpl): CartRepository

    companion object {
        /**
         * Carries no scope annotation, so each request may construct a new repository.
         */
        @Provides
        fun create(
            context: Context,
            userAgentProvider: UserAgentProvider,
        ): CartRepositoryImpl {
            return CartRepositoryImpl(
                context = context,
                userAgentProvider = userAgentProvider
            )
        }
    }
}
