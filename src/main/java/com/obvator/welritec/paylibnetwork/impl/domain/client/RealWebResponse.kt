/*
 * Adapts an OkHttp Response to WebResponse; the body is read once on first access and cached,
 * since an OkHttp body can be consumed only once, and null becomes empty.
 */
package com.obvator.welritec.paylibnetwork.impl.domain.client

import okhttp3.Response
import app.network.request.WebRequest
import app.network.request.WebResponse

internal class RealWebResponse(
    override val request: WebRequest,
    private val response: Response,
) : WebResponse {

    private val bodyLazy = lazy {
        response.body?.string().orEmpty()
    }

    override val body by bodyLazy
    override val code: Int
        get() = response.code
    override val message: String
        get() = response.message
}
