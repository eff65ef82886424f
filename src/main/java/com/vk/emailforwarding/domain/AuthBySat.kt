/*
 * Suspending contract that authenticates with a sat and an isSoftVkId flag.
 */
package com.vk.emailforwarding.domain

interface AuthBySat {
    suspend fun authBySat(sat: String, isSoftVkId: Boolean)
}
