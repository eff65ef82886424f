package ru.pelraro.omicron.retriever.executor

import java.io.IOException
import okhttp3.Request
import okhttp3.Response

/**
 * Abstraction over sending an OkHttp request, so the transport can be swapped without touching
 * callers.
 */
interface RequestExecutor {

    /**
     * Execute specified request, returning response.
     *
     * @param request Request to execute
     * @return Server response
     */
    @Throws(IOException::class, InterruptedException::class)
    fun execute(request: Request): Response
}
