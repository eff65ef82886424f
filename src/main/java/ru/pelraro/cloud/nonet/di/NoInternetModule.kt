package ru.pelraro.cloud.nonet.di

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.cloud.nonet.AndroidNetworkConnectivityObserver
import ru.pelraro.cloud.nonet.NetworkConnectivityObserver

object NoInternetModule {
    fun provideNetworkConnectivityObserver(
        context: Context,
        dispatcher: CoroutineDispatcher
    ): NetworkConnectivityObserver = AndroidNetworkConnectivityObserver(context, dispatcher)
}
