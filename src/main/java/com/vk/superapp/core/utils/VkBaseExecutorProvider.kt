package com.vk.superapp.core.utils

import com.vk.superapp.core.SuperappConfig
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Default executor provider: one cached pool, made on first use.
 */
open class VkBaseExecutorProvider : SuperappConfig.ExecutorProvider {
    private val pool: ExecutorService by lazy { Executors.newCachedThreadPool() }

    override fun getExecutor(): ExecutorService = pool
}
