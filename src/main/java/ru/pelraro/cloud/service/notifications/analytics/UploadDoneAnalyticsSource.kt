/*
 * Maps each upload-done analytics source to the string value reported for it.
 */
package ru.pelraro.cloud.service.notifications.analytics

enum class UploadDoneAnalyticsSource(val source: String) {
    AUTO("auto"),
    MANUAL("manual")
}
