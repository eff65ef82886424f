package ru.pelraro.cloud.feature.elletec.di

import android.content.Context
import ru.pelraro.cloud.feature.elletec.data.CartRepositoryImpl
import ru.pelraro.cloud.utils.UserAgentProvider

interface CartRepositoryFactory {

    companion object {
        /**
         * Returns a new repository on each call; the caller decides the lifetime and how many to
         * keep.
         */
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
