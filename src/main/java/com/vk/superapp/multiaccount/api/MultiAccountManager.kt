package com.vk.superapp.multiaccount.api

/** Brings the kept accounts back at start ([restore]) or drops them ([reset]). */
interface MultiAccountManager {

    fun restore()

    fun reset()

    companion object {
        /** Keeps no accounts: nothing to restore or drop. */
        val STUB: MultiAccountManager = object : MultiAccountManager {
            override fun restore() = Unit
            override fun reset() = Unit
        }
    }
}
