package ru.pelraro.cloud.nonet.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.cloud.nonet.AndroidNetworkConnectivityObserver
import ru.pelraro.cloud.nonet.NetworkConnectivityObserver

@Module
@InstallIn(SingletonComponent::class)
object NoInternetModule {
    @Provides
    fun provideNetworkConnectivityObserver(
        context: Context,
        dispatcher: CoroutineDispatcher
    ): NetworkConnectivityObserver = AndroidNetworkConnectivityObserver(context, dispatcher)
}
