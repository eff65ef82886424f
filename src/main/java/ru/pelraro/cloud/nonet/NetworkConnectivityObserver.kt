package ru.pelraro.cloud.nonet

import kotlinx.coroutines.flow.Flow

/**
 * Observes network availability.
 * */
interface NetworkConnectivityObserver {

    /**
     * Data connectivity observable
     * */
    fun observeConnectivity(): Flow<Boolean>

}
