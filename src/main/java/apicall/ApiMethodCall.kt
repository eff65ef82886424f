package apicall

import app.api.request.ResponseParser

/**
 * A call of a VK API method: its name and API version, the parameters it sends and how its
 * response is read.
 */
interface ApiMethodCall<T> {
    fun getApiVersion(): String
    fun getMethodName(): String
    fun getParams(): HashMap<String, String>
    fun getParser(): ResponseParser<T>
}
