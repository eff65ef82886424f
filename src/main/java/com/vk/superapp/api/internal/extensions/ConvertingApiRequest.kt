/*
 * Adapts ApiRequest so that parsing hands the response JSON to a supplied ResponseConverter, with
 * the path and the base path given separately.
 */
package com.vk.superapp.api.internal.extensions

import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject

internal class ConvertingApiRequest<T>(
    override val path: String,
    private val converter: ResponseConverter<T>,
    basePath: String
) : ApiRequest<T>(basePath) {
    override fun parse(responseJson: JSONObject): T {
        return converter.convert(responseJson)
    }
}
