/*
 * A single-method callback interface whose implementers react when onDismiss3 is invoked.
 */
package navigation.view

interface DismissListener {
    fun onDismiss3()
}
