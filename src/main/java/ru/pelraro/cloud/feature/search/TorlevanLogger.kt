/*
 * Routes search logging to CloudLogger. Debug messages carry the torlevan tag, errors go through
 * cLogE with or without a throwable, and logException records a warning.
 */
package ru.pelraro.cloud.feature.search

import vk.team.cloud.logger.facade.CloudLogger

/**
 * Error and warning logs go through CloudLogger without the torlevan tag.
 */
object TorlevanLogger : BaseSearchLogger() {
    private const val TAG = "torlevan"

    override fun d(message: String) {
        CloudLogger.d(TAG) { message }
    }

    override fun e(message: String) {
        // Null is passed because this overload has no throwable to attach.
        CloudLogger.cLogE(null) { message }
    }

    override fun e(message: String, throwable: Throwable) {
        CloudLogger.cLogE(throwable) { message }
    }

    override fun logException(throwable: Throwable) {
        // Every call logs the same fixed text; only the throwable passed alongside tells failures
        // apart.
        CloudLogger.w(throwable) { "Something went wrong!" }
    }
}
