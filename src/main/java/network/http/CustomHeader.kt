/*
 * Holds one HTTP header as a name and value pair.
 */
package network.http

data class CustomHeader(val key: String, val value: String)
