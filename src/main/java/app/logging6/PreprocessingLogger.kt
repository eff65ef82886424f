/*
 * Passes a log line to the caller's suspend sink, either unchanged with fingerprint 0 or
 * preprocessed with an optional "FP: n " prefix and the message run through the secret masker.
 * Preprocessing happens only when a minimum level is set, the level passes it, and masking or
 * fingerprinting is on.
 */
package app.logging6

import garrotec.SecretLogMasker
import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogLevel

class PreprocessingLogger(
    private val minPreprocessedLogLevel: LogLevel?,
    private val secretPolicy: SecretLogMasker?,
    private val generateFingerPrint: Boolean?,
) {
    /**
     * Combines hashes with a multiplier of 31, and Int overflow wraps; tag hash 1, message hash 2
     * and no error message give (31 + 2) * 31 + 0 = 1023.
     */
    private fun combinedHash(tag: String, message: String, error: Throwable?): Int {
        return (((tag.hashCode() * 31) + message.hashCode()) * 31 + (error?.message?.hashCode()
            ?: 0))
    }

    suspend fun log(
        logLevel: LogLevel,
        tag: String,
        message: String,
        error: Throwable?,
        log: suspend (fingerprint: Int, tag: String, message: String) -> Unit,
    ) {
        // if preprocessing disabled - just log
        val minPreprocessedLogLevel = minPreprocessedLogLevel
        if (minPreprocessedLogLevel == null) {
            log(0, tag, message)
            return
        }
        // if logLevel not in policy - just log
        if (minPreprocessedLogLevel.isHigherThan(logLevel)) {
            log(0, tag, message)
            return
        }

        // preprocessing disabled - just log
        if (secretPolicy == null && generateFingerPrint != true) {
            log(0, tag, message)
            return
        }
        val builder = StringBuilder()
        // Without fingerprinting the sink still receives 0 and no prefix.
        val fingerPrint = if (generateFingerPrint == true) {
            val fingerPrint = combinedHash(tag, message, error)
            builder.append("FP: $fingerPrint ")
            fingerPrint
        } else {
            0
        }

        if (secretPolicy != null) {
            builder.append(secretPolicy.filterMessage(tag, message, error))
        } else {
            builder.append(message)
        }
        log(fingerPrint, tag, builder.toString())
    }
}
