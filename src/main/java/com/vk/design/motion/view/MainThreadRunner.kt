package com.vk.design.motion.view

import android.os.Handler
import android.os.Looper

/**
 * Помощник для выполнения задач на главном потоке через [Handler] с [Looper.getMainLooper].
 */
internal object MainThreadRunner {

    private val handler = Handler(Looper.getMainLooper())

    /** Ставит [block] в очередь главного потока через два последовательных `post`. */
    fun post(block: () -> Unit) {
        // The nested post runs the block one extra message-queue turn later than a single post,
        // after whatever the first pass queued.
        handler.post { handler.post { block() } }
    }

    /** Обработчик главного потока. */
    fun getHandler(): Handler = handler
}
