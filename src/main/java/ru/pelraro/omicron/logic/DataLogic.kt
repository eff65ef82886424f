/*
 * Declares what a data logic offers: initialization with a callback, clearing, and reading data
 * directly or as a StateFlow.
 */
package ru.pelraro.omicron.logic

import kotlinx.coroutines.flow.StateFlow

import app.config6.ConfigurationData

internal interface DataLogic {
    fun whenInitialized(runnable: Runnable)
    fun clearCache()
    fun clearData()
    fun getData(): ConfigurationData
    fun getDataFlow(): StateFlow<ConfigurationData>
    fun initialize()
}
