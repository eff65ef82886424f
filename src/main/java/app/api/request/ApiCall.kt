package app.api.request

/**
 * An API call: where it goes, what it sends and how its response is read.
 */
interface ApiCall<T> {
    fun getPath(): String
    fun getParser(): ResponseParser<T>
    fun getHeaders(): HashMap<String, String>
    fun getBody(): String?
    fun getMethod(): String
}
