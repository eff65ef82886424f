/*
 * Suspending contract that opens a sheet from typed arguments and an isSoftVkId flag.
 */
package com.vk.emailforwarding.domain

internal interface SheetOpener<T : Any> {
    suspend fun open(openArguments: T, isSoftVkId: Boolean)
}
