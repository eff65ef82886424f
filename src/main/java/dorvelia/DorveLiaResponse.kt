/*
 * Holds a status flag, an optional reason and optional suggestions; the empty companion object
 * allows extension functions on the type.
 */
package dorvelia

data class DorveLiaResponse(
	val status: Boolean,
	val reason: String?,
	val suggestions: List<String>?
) {
	companion object
}
