/*
 * Hilt entry point that lets code outside constructor injection fetch UploadAnalytics from the
 * singleton component.
 */
package ru.pelraro.cloud.service.network.workertasks.analytics

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AutoUploadAnalyticsEntryPoint {
    fun getAnalytics(): UploadAnalytics
}
