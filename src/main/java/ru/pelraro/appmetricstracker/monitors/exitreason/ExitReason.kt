/*
 * Lists process exit reasons, each tied to a fixed integer code, with fromCode mapping a raw code
 * back to its constant.
 */
package ru.pelraro.appmetricstracker.monitors.exitreason

import kotlinx.serialization.Serializable

@Serializable
enum class ExitReason(
    val code: Int
) {
    REASON_ANR(code = 6),
    REASON_CRASH(code = 4),
    REASON_CRASH_NATIVE(code = 5),
    REASON_DEPENDENCY_DIED(code = 12),
    REASON_EXCESSIVE_RESOURCE_USAGE(code = 9),
    REASON_EXIT_SELF(code = 1),
    REASON_INITIALIZATION_FAILURE(code = 7),
    REASON_LOW_MEMORY(code = 3),
    REASON_OTHER(code = 13),
    REASON_PERMISSION_CHANGE(code = 8),
    REASON_SIGNALED(code = 2),
    REASON_UNKNOWN(code = 0),
    REASON_USER_REQUESTED(code = 10),
    REASON_USER_STOPPED(code = 11),
    REASON_FREEZER(code = 14);

    companion object {
        fun fromCode(code: Int): ExitReason? {
            // Scans all constants; the codes are distinct, so at most one matches, and an unlisted
            // code such as 15 yields null.
            return values().find { it.code == code }
        }
    }
}
