/*
 * Value pairing a numeric id with an optional path, compared by value.
 */
package miniapp

data class InternalMiniAppInfo(val id: Long, val path: String?)
