package ru.pelraro.cloud.service.network.workertasks.analytics

import di.EntryPointMarker

@EntryPointMarker
interface AutoUploadAnalyticsEntryPoint {
    /**
     * Supplies the UploadAnalytics instance from the entry point marked for injection.
     */
    fun getAnalytics(): UploadAnalytics
}
