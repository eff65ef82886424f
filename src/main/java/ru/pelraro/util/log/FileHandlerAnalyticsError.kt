package ru.pelraro.util.log

/**
 * A failure of FileHandlerArchive reported to analytics: one of its ANALYTICS_* names and the cause.
 */
data class FileHandlerAnalyticsError(val errorName: String, val message: String)
