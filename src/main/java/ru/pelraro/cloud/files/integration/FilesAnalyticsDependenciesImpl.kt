/*
 * Forwards the files feature's event and error reports to Monitoring unchanged, with the label
 * passed through as given.
 */
package ru.pelraro.cloud.files.integration

import ru.pelraro.cloud.analytics.Monitoring
import team.vk.cloud.files.impl.common.dependencies.FilesAnalyticsDependencies

class FilesAnalyticsDependenciesImpl : FilesAnalyticsDependencies {

    override fun logEvent(label: String) {
        Monitoring.reportEvent(label)
    }

    override fun logError(label: String, error: Throwable) {
        Monitoring.reportError(label, error)
    }
}
