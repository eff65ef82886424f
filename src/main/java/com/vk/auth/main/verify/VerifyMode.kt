/*
 * Verification mode: synchronous, or asynchronous with a wait limit in milliseconds.
 */
package com.vk.auth.main.verify

sealed interface VerifyMode {
    data object Sync : VerifyMode
    data class Async(val maxWaitTimeMs: Long) : VerifyMode
}
