package com.vk.core.util

/**
 * Frees what memory it can before an allocation is retried.
 */
object MemoryTrimmer {
    fun trimMemory() {
        System.gc()
    }
}
