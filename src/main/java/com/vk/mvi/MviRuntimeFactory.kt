/*
 * Creates runtimes; the companion's default returns DefaultMviRuntime with immediate posting.
 */
package com.vk.mvi

interface MviRuntimeFactory {

    fun createRuntime(): MviRuntime {
        return DefaultMviRuntime()
    }

    companion object : MviRuntimeFactory
}
