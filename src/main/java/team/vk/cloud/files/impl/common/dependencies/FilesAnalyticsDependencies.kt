/*
 * Analytics sink taking plain event labels, or labels with a thrown error.
 */
package team.vk.cloud.files.impl.common.dependencies

interface FilesAnalyticsDependencies {
    fun logEvent(label: String)
    fun logError(label: String, error: Throwable)
}
