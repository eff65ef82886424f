/*
 * Describes one HTTP header, which is a name with all of its values.
 */
package network.request

/**
 * HTTP заголовок
 */
interface HttpHeader {

    val key: String

    val values: Array<String>
}
