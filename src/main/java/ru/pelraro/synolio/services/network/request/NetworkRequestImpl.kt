/*
 * Read-only carrier behind NetworkRequest, filled by NetworkRequestBuilder.build.
 */
package ru.pelraro.synolio.services.network.request

public class NetworkRequestImpl(
    override val method: String,
    override val url: String?,
    override val headers: Array<Header>,
    override val multipartBody: MultiPartFormDataContent?,
    override val jsonBody: String?
) : NetworkRequest
