/*
 * Opens a failure URL, optionally adding it to the back stack.
 */
package navigation2

interface ErrorRouter {
	fun openFailUrl(failUrl: String, addToBackStack: Boolean)
}
