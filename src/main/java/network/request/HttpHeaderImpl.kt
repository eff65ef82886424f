package network.request

/**
 * A header with its key and all its values.
 */
internal class HttpHeaderImpl(
    override val key: String,
    override val values: Array<String>,
) : HttpHeader
