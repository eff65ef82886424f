/*
 * Holds the logger's routing settings as five optional sections, which kotlinx.serialization reads
 * under snake_case keys. Each section defaults to null, so keys missing from the input still
 * decode without error. Equality, hashing and the text form are written by hand over all five
 * fields.
 */
package vk.team.cloud.logger

import app.logging.file.FileLoggerRouting
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import log.filter.LogFilterRouting
import garrotec.SecretPolicyRouting
import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogLevel

@Serializable
class LoggerConfigRouting(
    @SerialName("preprocessing_log_level") val preprocessingLogLevel: LogLevel? = null,
    @SerialName("secret_policy") val secretPolicy: SecretPolicyRouting? = null,
    @SerialName("log_filter") val commonLogFilter: LogFilterRouting? = null,
    @SerialName("generate_finger_print_enabled") val generateFingerPrintEnabled: Boolean? = null,
    @SerialName("file_logger") val fileLogger: FileLoggerRouting? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoggerConfigRouting) return false

        if (preprocessingLogLevel != other.preprocessingLogLevel) return false
        if (secretPolicy != other.secretPolicy) return false
        if (commonLogFilter != other.commonLogFilter) return false
        // Null, false and true are three distinct states here, so null does not equal false.
        if (generateFingerPrintEnabled != other.generateFingerPrintEnabled) return false
        if (fileLogger != other.fileLogger) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields add 0 at each step. With only generateFingerPrintEnabled set to true, the
        // result is 1231 * 31 = 38161, because true hashes to 1231 and one more field follows.
        var result = preprocessingLogLevel?.hashCode() ?: 0
        result = 31 * result + (secretPolicy?.hashCode() ?: 0)
        result = 31 * result + (commonLogFilter?.hashCode() ?: 0)
        result = 31 * result + (generateFingerPrintEnabled?.hashCode() ?: 0)
        result = 31 * result + (fileLogger?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Nested sections are printed through their own toString.
        return "LoggerConfigRouting(" +
            "preprocessingLogLevel=$preprocessingLogLevel, " +
            "secretPolicy=$secretPolicy, " +
            "commonLogFilter=$commonLogFilter, " +
            "generateFingerPrintEnabled=$generateFingerPrintEnabled, " +
            "fileLogger=$fileLogger" +
        ")"
    }
}
